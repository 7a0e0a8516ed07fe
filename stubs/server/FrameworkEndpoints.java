/*
 * Server stand-in, part of stubs/server: the endpoints for version, GetSelection, queryVariable.
 * version: the latest release it knows per channel (the back office publishes and withdraws them)
 * and the package file each one's url serves (the core answers "Range: bytes=N-" with the rest).
 * GetSelection: the numbered SQL updates for the app's lefu.db after the serial number it names.
 * queryVariable: named config values of a logged-in user's app (page URLs under H5_UrlServer),
 * and those pages.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FrameworkEndpoints {


    private static final Map<StubServer, FrameworkEndpoints> SERVERS = new HashMap<StubServer, FrameworkEndpoints>();

    /** One release of the app in one channel, in the shape RespAppVersionUpdateDataModel reads. */
    static final class Release {
        String channelName;
        String updateName;
        String versioncode;
        String supportVersionCode;
        /** The file's path on this server; the reply makes it absolute. */
        String url;
        List<String> updateViews;
        transient byte[] file;

        Release(String channel, String name, int versionCode, int supportVersionCode, byte[] file, String... views) {
            this.channelName = channel;
            this.updateName = name;
            this.versioncode = String.valueOf(versionCode);
            this.supportVersionCode = String.valueOf(supportVersionCode);
            this.url = "apk?name=" + apkName(channel, versionCode);
            this.updateViews = Arrays.asList(views);
            this.file = file;
        }

        /** This release as the app at that base address gets it. */
        Release at(String base) {
            Release release = new Release(channelName, updateName, Integer.parseInt(versioncode),
                    Integer.parseInt(supportVersionCode), file, updateViews.toArray(new String[0]));
            release.url = base + url;
            return release;
        }
    }

    /** Every published release by its file name; a channel's latest is its highest versioncode. */
    private final Map<String, Release> releases = new LinkedHashMap<String, Release>();
    /** The package downloads served: file name and Range header ("" when none), in order. */
    private final List<String> downloads = new ArrayList<String>();
    /** lefu.db updates; update n has serial number n + 1. */
    private final List<String> dbUpdates = new ArrayList<String>();
    private final Map<String, String> variables = new LinkedHashMap<String, String>();
    private final Map<String, String> pages = new LinkedHashMap<String, String>();

    private FrameworkEndpoints() {
        release(new Release("official", "1.0.0", 1, 1, standIn("official 1.0.0"), "首个正式版本", "学生贷、工薪贷在线申请"));
        release(new Release("market", "1.0.0", 1, 1, standIn("market 1.0.0"), "首个正式版本"));
        dbUpdates.add("INSERT OR REPLACE INTO dictionary (dict_id, dict_name, dict_type_id) VALUES ('LP_MEDICAL', '医疗健康', 'LoanPurpose')");
        dbUpdates.add("INSERT OR REPLACE INTO organization (code, name, parent_code) VALUES ('110106', '丰台区', '110100')");
        dbUpdates.add("INSERT OR REPLACE INTO organization (code, name, parent_code) VALUES ('310112', '闵行区', '310100')");
        page("apprentice_why", "为什么要收徒", "邀请好友注册并成功借款，您即可获得奖励，奖励可提现到绑定的银行卡。");
        page("apprentice_more", "收徒攻略", "分享您的专属二维码或链接给好友，好友注册后即成为您的徒弟。");
    }

    static void register(StubServer server) {
        final FrameworkEndpoints framework = new FrameworkEndpoints();
        synchronized (SERVERS) {
            SERVERS.put(server, framework);
        }
        server.on("version", call -> {
            Map<String, Release> latest = new LinkedHashMap<String, Release>();
            for (Release release : framework.releases.values()) {
                Release other = latest.get(release.channelName);
                if (other == null || Integer.parseInt(other.versioncode) < Integer.parseInt(release.versioncode)) {
                    latest.put(release.channelName, release.at(call.base()));
                }
            }
            return Call.ok(new ArrayList<Release>(latest.values()));
        });
        server.on("apk", call -> {
            Release release = framework.releases.get(call.get("name"));
            String range = call.header("Range");
            framework.downloads.add(call.get("name") + " " + (range == null ? "" : range));
            return release == null ? new Call.Raw(404, new byte[0], "text/plain")
                    : new Call.Raw(release.file, "application/vnd.android.package-archive");
        });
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
            data.put("value", call.base() + value);
            return Call.ok(data);
        });
        for (final Map.Entry<String, String> page : framework.pages.entrySet()) {
            server.on(page.getKey(), call -> page.getValue());
        }
    }

    // ---------------- back office ----------------

    /**
     * Publishes a release of the app in a channel: from now on the version endpoint answers it as
     * the channel's latest (an app below supportVersionCode must update), and its url serves file.
     */
    public static void publish(StubServer server, String channel, int versionCode, int supportVersionCode,
            String updateName, byte[] file, String... updateViews) {
        synchronized (server) {
            of(server).release(new Release(channel, updateName, versionCode, supportVersionCode, file, updateViews));
        }
    }

    /** Withdraws a published release: the channel's latest is again the highest one left. */
    public static void withdraw(StubServer server, String channel, int versionCode) {
        synchronized (server) {
            of(server).releases.remove(apkName(channel, versionCode));
        }
    }

    /** The package downloads served so far, each "file-name range" (range "" for a whole file). */
    public static List<String> downloads(StubServer server) {
        synchronized (server) {
            return new ArrayList<String>(of(server).downloads);
        }
    }

    private static FrameworkEndpoints of(StubServer server) {
        synchronized (SERVERS) {
            return SERVERS.get(server);
        }
    }

    private void release(Release release) {
        releases.put(apkName(release.channelName, Integer.parseInt(release.versioncode)), release);
    }

    private static byte[] standIn(String name) {
        return ("stand-in package of " + name).getBytes(StandardCharsets.UTF_8);
    }

    /** A named config value that is a page under H5_UrlServer, and that page. */
    private void page(String name, String title, String text) {
        variables.put(name, "h5/" + name + ".html");
        pages.put("h5/" + name + ".html", Call.html(title, "<p>" + text + "</p>"));
    }

    private static String apkName(String channel, int versionCode) {
        return "puhui-" + channel + "-" + versionCode + ".apk";
    }
}
