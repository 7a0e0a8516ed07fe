/*
 * Server stand-in, part of stubs/server: the endpoints for register, login, passwords, log out, device token.
 * Users are keyed by phone number and keep the password digest the app sends; each login gets a new
 * token, and log out clears it. Register and forgot-password codes are made by Store.sendSms.
 * User data: "account.deviceToken" (the push registration id the app sent), "account.pwdChecked"
 * (checkPwd passed; setPwd, which carries no proof of its own, needs it and spends it).
 * The three make-money calls the app makes right after login
 * (withdrawApplayInfo, userInfo, checkPayPwdExists) are answered here from the user's data (userInfo
 * also gives the QR-code image of the share link, drawn by PersonalEndpoints):
 * "makemoney.payPassword" (the pay-password digest), "makemoney.balance" (a money string) and
 * "makemoney.bankCards" (the bound cards, each a map of id, openBank, cardNo, dfBkUrl).
 */
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AccountEndpoints {

    /** Push registration ids sent with no login. */
    private final Set<String> devices = new HashSet<String>();

    private AccountEndpoints() {
    }

    static void register(StubServer server) {
        final AccountEndpoints account = new AccountEndpoints();
        server.on("PersonCenter_GetVerifyCode", call -> {
            call.store().sendSms(call.get("userName"));
            return ok("验证码已发送");
        });
        server.on("PersonCenter_UserRegister", call -> {
            String phone = call.get("userName");
            if (call.store().user(phone) != null) {
                return Call.fail("1000", "该手机号已注册，请直接登录");
            }
            if (!call.store().checkSms(phone, call.get("verificationcode"))) {
                return Call.fail("2001", "验证码错误");
            }
            Store.User user = call.store().addUser(phone, call.get("password"));
            user.data.put("account.deviceToken", call.get("messageToken"));
            return ok("注册成功");
        });
        server.on("PersonCenter_Login", call -> {
            Store.User user = call.store().user(call.get("userName"));
            if (user == null || !user.password.equals(call.get("password"))) {
                return Call.fail("2002", "用户名或密码错误");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("userName", user.phone);
            data.put("realName", user.realName);
            data.put("headImg", null);
            data.put("token", call.store().login(user));
            return Call.ok(data);
        });
        server.on("PersonCenter_ForGetPwdCode", call -> {
            String phone = call.get("userName");
            if (call.store().user(phone) == null) {
                return Call.fail("2003", "该手机号未注册");
            }
            call.store().sendSms(phone);
            return ok("验证码已发送");
        });
        server.on("PersonCenter_ForGetPwd", call -> {
            Store.User user = call.store().user(call.get("userName"));
            if (user == null) {
                return Call.fail("2003", "该手机号未注册");
            }
            if (!call.store().checkSms(user.phone, call.get("verificationcode"))) {
                return Call.fail("2001", "验证码错误");
            }
            user.password = call.get("password");
            return ok("密码重置成功，请登录");
        });
        server.on("More_ModifyPwd", call -> {
            Store.User user = call.user();
            if (!user.password.equals(call.get("oldPassword"))) {
                return Call.fail("2004", "原密码错误");
            }
            user.password = call.get("newPassword");
            return ok("密码修改成功");
        });
        server.on("checkPwd", call -> {
            Store.User user = call.user();
            if (!user.password.equals(call.get("password"))) {
                user.data.remove("account.pwdChecked");
                return Call.fail("2004", "原密码错误");
            }
            user.data.put("account.pwdChecked", Boolean.TRUE);
            return ok("验证成功");
        });
        server.on("setPwd", call -> {
            Store.User user = call.user();
            if (user.data.remove("account.pwdChecked") == null) {
                return Call.fail("2005", "请先验证原密码");
            }
            user.password = call.get("password");
            return ok("登录密码设置成功");
        });
        server.on("PersonCenter_exitLogin", call -> {
            call.user().token = null;
            return ok("退出登录成功");
        });
        server.on("send_device_token", call -> {
            if (isEmpty(call.get("token"))) {
                account.devices.add(call.get("messageToken"));
            } else {
                call.user().data.put("account.deviceToken", call.get("messageToken"));
            }
            return Call.ok(null);
        });
        server.on("withdrawApplayInfo", call -> {
            Store.User user = call.user();
            List<?> cards = bankCards(user);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("isBindCard", cards.isEmpty() ? "0" : "1");
            data.put("balance", user.data.containsKey("makemoney.balance") ? user.data.get("makemoney.balance") : "0.00");
            data.put("isSetPayPwd", user.data.get("makemoney.payPassword") == null ? "0" : "1");
            data.put("withdrawTip", "提现金额将转入您绑定的银行卡，一般1-3个工作日到账。");
            data.put("withdrawRule", "提现金额不能超过可提现余额");
            data.put("bankCards", cards);
            return Call.ok(data);
        });
        server.on("userInfo", call -> {
            Store.User user = call.user();
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            String shareUrl = call.base() + "h5/invite.html?inviter=" + user.phone;
            data.put("shareUrl", shareUrl);
            data.put("realName", user.realName);
            data.put("qrCodePath", PersonalEndpoints.qrCodePath(call, shareUrl));
            return Call.ok(data);
        });
        server.on("checkPayPwdExists", call -> call.user().data.get("makemoney.payPassword") == null
                ? Call.fail("2101", "未设置交易密码") : ok("已设置交易密码"));
        server.on("h5/agreementUrl", call -> Call.html("平台协议", "<p>用户注册即表示同意本平台的服务条款与隐私政策。</p>"));
    }

    /** A "0000" reply whose msg the screen shows. */
    static Map<String, Object> ok(String msg) {
        Map<String, Object> reply = Call.ok(null);
        reply.put("msg", msg);
        return reply;
    }

    private static List<?> bankCards(Store.User user) {
        Object cards = user.data.get("makemoney.bankCards");
        return cards instanceof List ? (List<?>) cards : new ArrayList<Object>();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
