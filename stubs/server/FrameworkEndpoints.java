/*
 * Server stand-in, part of stubs/server: the endpoints for version, GetSelection, queryVariable.
 * version: the releases it knows per channel and the package file each one's url serves.
 * GetSelection: the numbered SQL updates for the app's lefu.db after the serial number it names.
 * queryVariable: named config values of a logged-in user's app (page URLs under H5_UrlServer),
 * and those pages.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FrameworkEndpoints {

    /** The app's base address for web pages (R.string.H5_UrlServer). */
    static final String H5 = "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/h5/";

    /** One release of the app in one channel, in the shape RespAppVersionUpdateDataModel reads. */
    static final class Release {
        String channelName;
        String updateName;
        String versioncode;
        String supportVersionCode;
        String url;
        List<String> updateViews;

        Release(String channel, String name, int versionCode, int supportVersionCode, String... views) {
            this.channelName = channel;
            this.updateName = name;
            this.versioncode = String.valueOf(versionCode);
            this.supportVersionCode = String.valueOf(supportVersionCode);
            this.url = "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/" + apkPath(channel, versionCode);
            this.updateViews = Arrays.asList(views);
        }
    }

    /** The latest release per channel. */
    private final Map<String, Release> releases = new LinkedHashMap<String, Release>();
    /** lefu.db updates; update n has serial number n + 1. */
    private final List<String> dbUpdates = new ArrayList<String>();
    private final Map<String, String> variables = new LinkedHashMap<String, String>();
    private final Map<String, String> pages = new LinkedHashMap<String, String>();

    private FrameworkEndpoints() {
        release(new Release("official", "1.0.0", 1, 1, "首个正式版本", "学生贷、工薪贷在线申请"));
        release(new Release("market", "1.0.0", 1, 1, "首个正式版本"));
        dbUpdates.add("INSERT OR REPLACE INTO dictionary (dict_id, dict_name, dict_type_id) VALUES ('LP_MEDICAL', '医疗健康', 'LoanPurpose')");
        dbUpdates.add("INSERT OR REPLACE INTO organization (code, name, parent_code) VALUES ('110106', '丰台区', '110100')");
        dbUpdates.add("INSERT OR REPLACE INTO organization (code, name, parent_code) VALUES ('310112', '闵行区', '310100')");
        page("apprentice_why", "为什么要收徒", "邀请好友注册并成功借款，您即可获得奖励，奖励可提现到绑定的银行卡。");
        page("apprentice_more", "收徒攻略", "分享您的专属二维码或链接给好友，好友注册后即成为您的徒弟。");
    }

    static void register(StubServer server) {
        final FrameworkEndpoints framework = new FrameworkEndpoints();
        server.on("version", call -> Call.ok(new ArrayList<Release>(framework.releases.values())));
        server.on("GetSelection", call -> {
            String serial = call.get("serialNum");
            int from = serial == null || serial.isEmpty() ? 0 : Integer.parseInt(serial);
            StringBuilder sqls = new StringBuilder();
            for (int i = from; i < framework.dbUpdates.size(); i++) {
                sqls.append(framework.dbUpdates.get(i)).append(';');
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("sqls", sqls.toString());
            data.put("maxId", Math.max(from, framework.dbUpdates.size()));
            return Call.ok(data);
        });
        server.on("queryVariable", call -> {
            call.user();
            String value = framework.variables.get(call.get("name"));
            if (value == null) {
                return Call.fail("9999", "未找到配置项");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("value", value);
            return Call.ok(data);
        });
        for (final Map.Entry<String, String> page : framework.pages.entrySet()) {
            server.on(page.getKey(), call -> page.getValue());
        }
        for (final Release release : framework.releases.values()) {
            server.on(apkPath(release.channelName, Integer.parseInt(release.versioncode)), call -> new Call.Raw(
                    ("stand-in package of " + release.channelName + " " + release.updateName).getBytes(StandardCharsets.UTF_8),
                    "application/vnd.android.package-archive"));
        }
    }

    private void release(Release release) {
        releases.put(release.channelName, release);
    }

    /** A named config value that is a page under H5_UrlServer, and that page. */
    private void page(String name, String title, String text) {
        variables.put(name, H5 + name + ".html");
        pages.put("h5/" + name + ".html", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>");
    }

    private static String apkPath(String channel, int versionCode) {
        return "apk/puhui-" + channel + "-" + versionCode + ".apk";
    }
}
