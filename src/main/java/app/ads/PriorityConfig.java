package app.ads;

import org.json.JSONObject;

/**
 * The config's "priority": per network, whether a delayed show may use it and its delay (ms).
 */
public class PriorityConfig {
    private final JSONObject priority;

    PriorityConfig(JSONObject priority) {
        this.priority = priority;
    }

    public boolean isAllowed(String name) {
        JSONObject entry = priority.optJSONObject(name);
        return entry == null || entry.optBoolean("allowed", true);
    }

    public int getDelay(String name) {
        JSONObject entry = priority.optJSONObject(name);
        return entry == null ? -1 : entry.optInt("delay", -1);
    }
}
