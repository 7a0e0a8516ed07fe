/*
 * Server stand-in, part of stubs/server: the lending SDK's own server, which can't be had. Its
 * auth page and one plain page per authorisation, where the user names an account and the
 * authorisation is recorded for them; checkAuth, which answers from the authorisations recorded;
 * and the report the SDK uploads when a user or a loan is created. The user is the one the
 * access token (the sign minted by issueSign for the app's welabauth call) was given to; the
 * X-User-Mobile header, when sent, must name the same user.
 */
package server;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class AlrorexEndpoints {

    /** User.data keys: the user's current access token, authorisations (type -> account), reports. */
    static final String SIGN = "alrorex.sign";
    static final String AUTH = "alrorex.auth";
    static final String REPORTS = "alrorex.reports";

    /** The authorisations: type, title, description; the first three make the required group. */
    private static final String[][] TYPES = {
            {"creditcard", "信用卡授权", "授权信用卡账单，有助于提升借款额度", "信用卡卡号"},
            {"taobaoAuth", "淘宝授权", "授权淘宝账号的购物记录", "淘宝账号"},
            {"mobileAuth", "手机运营商授权", "授权手机号的通话和账单记录", "手机号码"},
            {"sinaAuth", "新浪微博授权", "授权新浪微博账号", "微博账号"},
    };
    private static final int REQUIRED = 3;

    /** Access tokens minted, to the phone of the user they were given to. */
    private static final Map<String, String> SIGNS = new ConcurrentHashMap<String, String>();
    private static final Gson GSON = new Gson();

    private AlrorexEndpoints() {
    }

    /** Mints a new access token for the user (the sign the app hands to the SDK); older ones stop working. */
    public static String issueSign(Store.User user) {
        String sign = Store.newToken();
        user.data.put(SIGN, sign);
        SIGNS.put(sign, user.phone);
        return sign;
    }

    static void register(StubServer server) {
        server.on("alrorex/auth", call -> {
            Store.User user = authorised(call);
            if (user == null) {
                return page(401, "授权", "<p>无法确认您的身份，请返回后重试。</p>");
            }
            Map<String, String> auth = auth(user);
            StringBuilder body = new StringBuilder("<p>请至少完成一项必填授权：</p><ul>");
            for (int i = 0; i < TYPES.length; i++) {
                if (i == REQUIRED) {
                    body.append("</ul><p>选填授权：</p><ul>");
                }
                body.append("<li>").append(TYPES[i][1]).append(" — ");
                if (auth.containsKey(TYPES[i][0])) {
                    body.append("已授权");
                } else {
                    body.append("<a href=\"/alrorex/auth/").append(TYPES[i][0])
                            .append("?mobile=").append(encode(user.phone))
                            .append("&amp;token=").append(encode((String) user.data.get(SIGN)))
                            .append("\">去授权</a>");
                }
                body.append("</li>");
            }
            return page(200, "授权", body.append("</ul>").toString());
        });
        for (final String[] type : TYPES) {
            server.on("alrorex/auth/" + type[0], call -> {
                Store.User user = authorised(call);
                if (user == null) {
                    return page(401, type[1], "<p>无法确认您的身份，请返回后重试。</p>");
                }
                String account = call.get("account");
                if (account != null && !account.trim().isEmpty()) {
                    auth(user).put(type[0], account.trim());
                    return page(200, type[1], "<p>" + type[1] + "成功，请返回继续。</p>");
                }
                return page(200, type[1], "<p>" + type[2] + "</p>"
                        + (account != null ? "<p>请填写" + type[3] + "</p>" : "")
                        + "<form method=\"post\" action=\"/alrorex/auth/" + type[0] + "\">"
                        + "<input type=\"hidden\" name=\"mobile\" value=\"" + escape(user.phone) + "\">"
                        + "<input type=\"hidden\" name=\"token\" value=\"" + escape((String) user.data.get(SIGN)) + "\">"
                        + "<p>" + type[3] + "：<input name=\"account\"></p>"
                        + "<p><button type=\"submit\">确认授权</button></p></form>");
            });
        }
        server.on("api/v2/partner/authentication/checkAuth", call -> {
            if (empty(call.header("X-Product-Code"))) {
                return errors(400, "X-Product-Code", "缺少产品代码");
            }
            Store.User user = authorised(call);
            if (user == null) {
                return errors(401, "X-Access-Token", "访问令牌无效");
            }
            Map<String, String> auth = auth(user);
            List<Object> groups = new ArrayList<Object>();
            groups.add(group("必填授权", "至少完成一项授权", 1, false, 0, REQUIRED, auth));
            groups.add(group("选填授权", "完成后有助于提升额度", 0, true, REQUIRED, TYPES.length, auth));
            return json(200, groups);
        });
        server.on("api/v2/partner/report", call -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> report = GSON.fromJson(new String(gunzip(call.body), StandardCharsets.UTF_8), Map.class);
            Store.User user = report == null ? null : call.store().user((String) report.get("mobile"));
            if (user == null) {
                return errors(404, "mobile", "用户不存在");
            }
            user.value(REPORTS, new ArrayList<Object>()).add(report);
            return json(200, new LinkedHashMap<String, Object>());
        });
    }

    /** The user the request's access token belongs to, if it is that user's current one. */
    private static Store.User authorised(Call call) {
        String token = first(call.header("X-Access-Token"), call.get("token"));
        String mobile = first(call.header("X-User-Mobile"), call.get("mobile"));
        String owner = token == null ? null : SIGNS.get(token);
        if (owner == null || (!empty(mobile) && !mobile.equals(owner))) {
            return null;
        }
        Store.User user = call.store().user(owner);
        return user != null && token.equals(user.data.get(SIGN)) ? user : null;
    }

    private static Map<String, String> auth(Store.User user) {
        return user.value(AUTH, new LinkedHashMap<String, String>());
    }

    private static Map<String, Object> group(String name, String desc, int requiredQuantity, boolean isSkip,
                                             int from, int to, Map<String, String> auth) {
        List<Object> items = new ArrayList<Object>();
        for (int i = from; i < to; i++) {
            String account = auth.get(TYPES[i][0]);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("authType", TYPES[i][0]);
            item.put("title", TYPES[i][1]);
            item.put("desc", TYPES[i][2]);
            item.put("needAuth", account == null);
            item.put("isAuth", account != null);
            item.put("authStatus", account != null ? "1" : "0");
            if (account != null) {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("status", "1");
                data.put("card", "creditcard".equals(TYPES[i][0])
                        ? "**** " + account.substring(Math.max(0, account.length() - 4)) : account);
                item.put("data", data);
            }
            items.add(item);
        }
        Map<String, Object> group = new LinkedHashMap<String, Object>();
        group.put("name", name);
        group.put("desc", desc);
        group.put("requiredQuantity", requiredQuantity);
        group.put("isSkip", isSkip);
        group.put("items", items);
        return group;
    }

    /** An error answer as the SDK reads it: {"errors":{field:[message]}}. */
    private static Call.Raw errors(int status, String field, String message) {
        Map<String, Object> errors = new LinkedHashMap<String, Object>();
        errors.put(field, new String[]{message});
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("errors", errors);
        return json(status, body);
    }

    private static Call.Raw json(int status, Object body) {
        return new Call.Raw(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    private static Call.Raw page(int status, String title, String body) {
        String html = "<!DOCTYPE html>" + Call.html(title, body);
        return new Call.Raw(status, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        return StubServer.readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
    }

    private static String first(String a, String b) {
        return empty(a) ? b : a;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String encode(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
