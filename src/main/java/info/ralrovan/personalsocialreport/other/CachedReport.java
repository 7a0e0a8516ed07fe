package info.ralrovan.personalsocialreport.other;

import org.json.JSONObject;

/**
 * A report as the server made it and the cache keeps it: its JSON with the "timeStamp" (ms) it was
 * made at. An empty reply ("{}") has time stamp 0, so it is never fresh.
 */
public final class CachedReport extends ApiResult {

    private long timeStamp;

    private String json;

    public final void parse(String json) {
        this.json = json;
        try {
            timeStamp = new JSONObject(json).optLong("timeStamp");
        } catch (Exception e) {
            timeStamp = 0;
        }
    }

    public final long getTimeStamp() {
        return timeStamp;
    }

    public final String getJson() {
        return json;
    }
}
