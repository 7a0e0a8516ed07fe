/*
 * Server stand-in, part of stubs/server: the data it keeps in memory while it runs. Users are
 * keyed by phone number; each login gets a new token; SMS codes are made here and printed.
 */
package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {

    public static final class User {
        public final String phone;
        /** The password digest the app sends. */
        public String password;
        public String token;
        public String realName;
        public String idCard;
        /** Per-module data of this user, by key. */
        public final Map<String, Object> data = new HashMap<String, Object>();

        User(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }

        /** The data kept under key, first set to empty when there is none. */
        @SuppressWarnings("unchecked")
        public synchronized <T> T value(String key, T empty) {
            Object value = data.get(key);
            if (value == null) {
                data.put(key, empty);
                return empty;
            }
            return (T) value;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Random random = new Random();

    public synchronized User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    public synchronized User addUser(String phone, String password) {
        User user = new User(phone, password);
        users.put(phone, user);
        return user;
    }

    /** Starts a new session for the user and returns its token. */
    public synchronized String login(User user) {
        user.token = newToken();
        return user.token;
    }

    /** A new random token: 32 hex digits. */
    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized User session(String phone, String token) {
        User user = user(phone);
        return user != null && token != null && token.equals(user.token) ? user : null;
    }

    /** Makes a 6-digit code for the phone, prints it as the SMS it would send, and returns it. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " " + code);
        return code;
    }

    public synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the last one sent to the phone. */
    public synchronized boolean checkSms(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }
}
