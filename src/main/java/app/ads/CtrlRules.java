package app.ads;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The config's "ctrl" object: rules that hide ads of a type (on a page, below a level) and the
 * display switches.
 */
public class CtrlRules {

    /** True when a rule of this type (and page, if the rule names one) applies now. */
    public static boolean matches(JSONObject ctrl, String type, String page, Object unused) {
        JSONArray rules = ctrl == null ? null : ctrl.optJSONArray("rules");
        if (rules == null) {
            return false;
        }
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            if (rule == null || !rule.optString("type").equals(type)) {
                continue;
            }
            String rulePage = rule.optString("page");
            if (!TextUtils.isEmpty(rulePage) && !rulePage.equals(page)) {
                continue;
            }
            if (!rule.has("level") || AdFlags.level < rule.optInt("level")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGiftOnly(JSONObject ctrl) {
        return ctrl != null && ctrl.optBoolean("gift_only");
    }

    public static boolean isDialogStyle(JSONObject ctrl) {
        return ctrl != null && ctrl.optBoolean("dialog");
    }

    public static boolean isCheckEnabled(JSONObject ctrl) {
        return ctrl != null && ctrl.optBoolean("check");
    }
}
