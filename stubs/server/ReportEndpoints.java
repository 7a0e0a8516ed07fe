/*
 * Server stand-in, part of stubs/server: the social report SDK's report server and the
 * social-security login site it reads, which can't be had. It serves each app's config (login
 * form) and the city list, a login page whose form (with a check code when the app's form has one)
 * answers the insured person's data, and makes reports from that data, kept by app and user key.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.Gson;

final class ReportEndpoints {

    private static final String[][] AREAS = {
            {"北京市", "北京市", "110100"},
            {"上海市", "上海市", "310100"},
            {"广东省", "广州市", "440100", "深圳市", "440300"},
            {"浙江省", "杭州市", "330100", "宁波市", "330200"},
    };

    private ReportEndpoints() {
    }

    static void register(StubServer server) {
        // Apps set up with their own login form; any other app gets an empty config (the SDK's default form).
        final Map<String, Map<String, Object>> configs = new HashMap<String, Map<String, Object>>();
        configs.put("demo", demoConfig());
        // Open login pages: session -> its check code ("" until the check-code page is shown).
        final Map<String, String> sessions = new HashMap<String, String>();
        // Social-security accounts by city and account: "idcard\nname\npassword", set at the first login.
        final Map<String, String> accounts = new HashMap<String, String>();
        // Reports by "appKey/userKey".
        final Map<String, Map<String, Object>> reports = new HashMap<String, Map<String, Object>>();
        final Random random = new Random();

        server.on("psr/config", call -> {
            if (isEmpty(call.get("appKey"))) {
                return Call.fail("1001", "appKey无效");
            }
            Map<String, Object> config = configs.get(call.get("appKey"));
            return Call.ok(config != null ? config : new LinkedHashMap<String, Object>());
        });
        server.on("psr/area", call -> {
            List<Object> provinces = new ArrayList<Object>();
            for (String[] area : AREAS) {
                List<Object> cities = new ArrayList<Object>();
                for (int i = 1; i < area.length; i += 2) {
                    cities.add(map("name", area[i], "code", area[i + 1]));
                }
                provinces.add(map("name", area[0], "cities", cities));
            }
            return Call.ok(map("provinces", provinces));
        });
        server.on("psr/login", call -> {
            String session = Store.newToken();
            sessions.put(session, "");
            return "<html><head><meta charset=\"utf-8\"><title>社会保险个人查询</title></head><body>"
                    + "<form action=\"doLogin\" method=\"post\"><input type=\"hidden\" name=\"session\" value=\"" + session + "\">"
                    + "身份证号<input name=\"idcard\"> 姓名<input name=\"name\"> 社保账号<input name=\"account\">"
                    + " 密码<input type=\"password\" name=\"password\"> 验证码<input name=\"vcode\"><img src=\"vcode?session=" + session + "\">"
                    + "<input type=\"hidden\" name=\"cityCode\"><input type=\"submit\" value=\"登录\"></form></body></html>";
        });
        // Each showing makes a new code for the session.
        server.on("psr/vcode", call -> {
            if (!sessions.containsKey(call.get("session"))) {
                return "<html><body>页面已过期</body></html>";
            }
            String code = String.format("%04d", random.nextInt(10000));
            sessions.put(call.get("session"), code);
            return "<html><body><b>" + code + "</b></body></html>";
        });
        server.on("psr/doLogin", call -> {
            String code = sessions.get(call.get("session"));
            if (code == null) {
                return Call.fail("2001", "登录页已过期，请重新打开");
            }
            if (!code.isEmpty()) {
                // A shown code is good for one try.
                sessions.put(call.get("session"), String.format("%04d", random.nextInt(10000)));
                if (!code.equals(call.get("vcode"))) {
                    return Call.fail("2002", "验证码错误");
                }
            }
            for (String field : Arrays.asList("idcard", "name", "account", "password", "cityCode")) {
                if (isEmpty(call.get(field))) {
                    return Call.fail("2003", "请填写完整的登录信息");
                }
            }
            String idcard = call.get("idcard").toUpperCase();
            if (!idcard.matches("\\d{17}[\\dX]")) {
                return Call.fail("2004", "身份证号格式不正确");
            }
            String account = call.get("cityCode") + "/" + call.get("account");
            String holder = idcard + "\n" + call.get("name") + "\n" + call.get("password");
            if (accounts.containsKey(account) && !accounts.get(account).equals(holder)) {
                return Call.fail("2005", "账号或密码错误");
            }
            accounts.put(account, holder);
            String items = isEmpty(call.get("items")) ? "养老保险,医疗保险,失业保险,工伤保险,生育保险" : call.get("items");
            return Call.ok(map("cityCode", call.get("cityCode"), "cityName", call.get("cityName"), "name", call.get("name"),
                    "idcard", idcard, "account", call.get("account"), "items", Arrays.asList(items.split(","))));
        });
        server.on("psr/report", call -> {
            if (isEmpty(call.get("appKey"))) {
                return Call.fail("1001", "appKey无效");
            }
            return Call.ok(reports.get(call.get("appKey") + "/" + call.get("userKey")));
        });
        server.on("psr/submit", call -> {
            if (isEmpty(call.get("appKey"))) {
                return Call.fail("1001", "appKey无效");
            }
            Map<?, ?> data;
            try {
                data = new Gson().fromJson(new String(Base64.getDecoder().decode(call.get("data")), StandardCharsets.UTF_8), Map.class);
            } catch (RuntimeException e) {
                data = null;
            }
            if (data == null || !(data.get("idcard") instanceof String) || ((String) data.get("idcard")).length() != 18) {
                return Call.fail("3001", "数据无法解析");
            }
            String idcard = (String) data.get("idcard");
            Map<String, Object> report = map("name", data.get("name"), "idcard", idcard,
                    "gender", (idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女",
                    "birthday", idcard.substring(6, 10) + "-" + idcard.substring(10, 12) + "-" + idcard.substring(12, 14),
                    "city", data.get("cityName"), "cityCode", data.get("cityCode"), "account", data.get("account"),
                    "items", data.get("items"), "elapsed", Long.parseLong(call.get("elapsed")),
                    "timeStamp", System.currentTimeMillis());
            if (!isEmpty(call.get("userKey"))) {
                reports.put(call.get("appKey") + "/" + call.get("userKey"), report);
            }
            return Call.ok(report);
        });
    }

    private static Map<String, Object> demoConfig() {
        List<Object> fields = new ArrayList<Object>();
        fields.add(map("key", "idcard", "label", "身份证号"));
        fields.add(map("key", "name", "label", "姓名"));
        fields.add(map("key", "account", "label", "社保账号"));
        fields.add(map("key", "password", "label", "查询密码"));
        fields.add(map("key", "vcode", "label", "验证码", "value", "psr/vcode"));
        return map("fields", fields, "types", Arrays.asList("社保账号"),
                "extras", Arrays.asList("养老保险", "医疗保险", "失业保险"),
                "description", "查询密码可在当地社保官网或社保服务窗口设置",
                "note", "报告仅用于本次信用评估");
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
