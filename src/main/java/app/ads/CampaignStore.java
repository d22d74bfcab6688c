package app.ads;

import android.text.TextUtils;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own campaigns from the config, sorted by order, with their images cached. They are
 * kept with the whole config response that AdPrefs.saveCfg stores.
 */
public class CampaignStore {

    private static CampaignStore instance = new CampaignStore();
    private List<SelfAdData> campaigns = new ArrayList<SelfAdData>();

    public static CampaignStore getInstance() {
        return instance;
    }

    public void save(String campaign) throws JSONException {
        JSONArray array = new JSONArray(campaign);
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            SelfAdData data = new SelfAdData();
            data.id = o.optInt("id");
            data.type = o.optString("type");
            data.feature = o.optString("feature");
            data.order = o.optInt("order");
            data.title = o.optString("title");
            data.desc = o.optString("desc");
            data.icon = o.optString("icon");
            data.image = o.optString("image");
            data.link = o.optString("link");
            data.pkg = o.optString("pkg");
            data.coins = o.optInt("coins");
            data.task = o.optInt("task");
            list.add(data);
            cache(data.icon);
            cache(data.image);
        }
        Collections.sort(list, new SelfAdComparator(this));
        campaigns = list;
    }

    private static void cache(String url) {
        if (!TextUtils.isEmpty(url)) {
            AdSdkContext.getImageCache().download(url);
        }
    }

    /** The cached file of url, or null while it is not downloaded. */
    static String cachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = AdFlags.getFileName(AdSdkContext.context, url);
        return new File(name).exists() ? name : null;
    }

    /** A campaign with no feature is for every feature (or page). */
    private static boolean matches(SelfAdData data, String feature) {
        return feature == null || TextUtils.isEmpty(data.feature) || feature.equals(data.feature);
    }

    /** The first campaign of the position (and feature, if given), its image file in res. */
    public SelfAdData getCampaign(String type, String feature) {
        for (SelfAdData data : campaigns) {
            if (data.type.equals(type) && matches(data, feature)) {
                data.res = cachedFile(TextUtils.isEmpty(data.image) ? data.icon : data.image);
                return data;
            }
        }
        return null;
    }

    /** The campaigns of a position (all when null), in order. */
    public List<SelfAdData> getCampaigns(String type) {
        List<SelfAdData> result = new ArrayList<SelfAdData>();
        for (SelfAdData data : campaigns) {
            if (type == null || type.equals(data.type)) {
                result.add(data);
            }
        }
        return result;
    }

    /** Up to limit self native campaigns of the feature (any feature when null). */
    public List<SelfAdData> getCampaigns(String feature, int limit) {
        List<SelfAdData> result = new ArrayList<SelfAdData>();
        for (SelfAdData data : getCampaigns(AdSdkContext.selfNativePlacement)) {
            if (result.size() < limit && matches(data, feature)) {
                result.add(data);
            }
        }
        return result;
    }

    private SelfAdData followTask(String feature, int id) {
        for (SelfAdData data : campaigns) {
            if (data.task == SDKAgent.TASK_FOLLOW && !SettingsReader.isDone(data) && matches(data, feature)
                    && (id < 0 || data.id == id)) {
                return data;
            }
        }
        return null;
    }

    /** A follow task is not done yet. */
    public boolean hasFollowTask() {
        return followTask(null, -1) != null;
    }

    public boolean hasFollowTaskForFeature(String feature) {
        return followTask(feature, -1) != null;
    }

    /** Opens the follow task's page and records the task, for executeActiveTask to reward. */
    public void clickFollowTaskForFeature(String feature, int taskId) {
        SelfAdData data = followTask(feature, taskId);
        if (data != null) {
            SettingsReader.handleClick(AdSdkContext.context, data, data.type);
            AdTracker.getInstance().track(null, data.type, SDKAgent.EVENT_CLICK, data);
        }
    }
}
