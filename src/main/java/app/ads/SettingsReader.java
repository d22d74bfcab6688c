/*
 * Reads the app's manifest meta-data on each call and drives the offer tasks of the app's own
 * campaigns through a per-campaign preference "task_<id>". handleClick opens a campaign's link and
 * moves its task from none to clicked. executeActiveTask later scans the campaigns, marks each
 * clicked task that is now done as rewarded and passes its coins to the listener. A reward can
 * only follow a click. isDone reads the same state for callers in the package.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.TaskActiveListener;
import com.draretro.fun.model.SelfAdData;

/**
 * Reads the settings that the app gives in its manifest's meta-data; opens a clicked campaign and
 * rewards the tasks done (a task's state: -1 none, 0 clicked, 1 rewarded).
 */
public class SettingsReader {

    /**
     * Fetched afresh on every getter call; any lookup failure is logged and an empty Bundle
     * returned, so getString then gives null and getBoolean gives false.
     */
    private static Bundle metaData() {
        try {
            ApplicationInfo info = AdSdkContext.context.getPackageManager().getApplicationInfo(
                    AdSdkContext.context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (Exception e) {
            AdLog.log("meta-data e", e);
            return new Bundle();
        }
    }

    public static String getString(String key) {
        // Any stored type is accepted and turned to text, so an integer meta-data value of 5 comes
        // back as "5".
        Object value = metaData().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getBoolean(String key) {
        return metaData().getBoolean(key, false);
    }

    /** Opens the campaign's link and records its task. */
    public static void handleClick(Context context, SelfAdData data, String type) {
        // A failure to open the link is only logged; the task below is still recorded.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.link))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            AdLog.log("open " + data.link + " e", e);
        }
        // Only a task in the none state (-1) moves to clicked, so a second click cannot reset a
        // rewarded task back to clicked; campaigns whose task is 0 are not tracked at all.
        if (data.task != 0 && AdPrefs.getInstance().getInt("task_" + data.id) == -1) {
            AdPrefs.getInstance().putInt("task_" + data.id, 0);
        }
        AdLog.log("self", type, "click " + data.id);
    }

    static boolean isDone(SelfAdData data) {
        return AdPrefs.getInstance().getInt("task_" + data.id) == 1;
    }

    private static boolean isInstalled(String pkg) {
        try {
            AdSdkContext.context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Rewards, once each, the clicked tasks that are done: follow tasks, or installed apps. */
    public static void executeActiveTask(TaskActiveListener listener) {
        for (SelfAdData data : CampaignStore.getInstance().getCampaigns((String) null)) {
            // A follow task counts as done once clicked; an install task is skipped on each call
            // until its package is present.
            if (AdPrefs.getInstance().getInt("task_" + data.id) == 0
                    && (data.task == SDKAgent.TASK_FOLLOW || isInstalled(data.pkg))) {
                // The state is set to rewarded before the listener is told, so later calls skip
                // this campaign and its coins are paid only once.
                AdPrefs.getInstance().putInt("task_" + data.id, 1);
                if (data.task == SDKAgent.TASK_INSTALL) {
                    AdTracker.getInstance().track(null, data.type, SDKAgent.EVENT_INSTALL, data);
                }
                if (listener != null) {
                    listener.onReward(data.coins);
                }
            }
        }
    }
}
