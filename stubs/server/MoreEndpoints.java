/*
 * Server stand-in, part of stubs/server: the endpoints for feedback and the about page.
 * More_FeedBack keeps each text a logged-in user sends in the user's data under "more.feedback"
 * (a list of maps: content, appVersion, deviceType, time). The about page (H5_UrlServer + aboutUrl)
 * defines version(v), which the app calls with its version name to show it.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoreEndpoints {

    private MoreEndpoints() {
    }

    static void register(StubServer server) {
        server.on("More_FeedBack", call -> {
            Store.User user = call.user();
            Map<String, Object> feedback = new LinkedHashMap<String, Object>();
            feedback.put("content", call.get("content"));
            feedback.put("appVersion", call.get("appVersion"));
            feedback.put("deviceType", call.get("deviceType"));
            feedback.put("time", System.currentTimeMillis());
            feedbacks(user).add(feedback);
            return AccountEndpoints.ok("感谢您的反馈");
        });
        server.on("h5/aboutUrl", call -> "<html><head><meta charset=\"utf-8\"><title>关于我们</title>"
                + "<script>function version(v){document.getElementById('version').innerHTML='当前版本：'+v;}</script>"
                + "</head><body><h3>关于我们</h3><p>为您提供便捷的在线借款服务。</p><p id=\"version\"></p></body></html>");
    }

    /** The feedback the user has sent, oldest first. */
    static List<Map<String, Object>> feedbacks(Store.User user) {
        return user.value("more.feedback", new ArrayList<Map<String, Object>>());
    }
}
