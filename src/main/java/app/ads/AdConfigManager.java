/*
 * Parses the ad server's config JSON into a fresh manager and installs it as the singleton.
 * Per-position data, meaning page switches, self flags and item lists, comes from the positions
 * object. setConfig also hands the item map to AdSelector, sets the global AdFlags switches and
 * the static show order and source switches, and passes any push section on to AdConfig. Missing
 * sections default to empty objects, so most getters return 0, false or null instead of failing,
 * while ctrl and priority stay null when absent. The cached-item map is written after parsing, by
 * loaders, and starts empty with each new config.
 */
package app.ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The config ("cfg") from the ad server: switches, intervals, caps, online params, ctrl rules and
 * the ad sources of each position.
 */
public class AdConfigManager {

    private static AdConfigManager instance = new AdConfigManager();
    /**
     * -1 when the config has no show_order. Because it is static, every setConfig replaces it
     * instead of keeping it per instance.
     */
    private static int showOrder = -1;
    private static JSONObject sources = new JSONObject();

    /** Seconds between config refreshes. */
    public long updateInterval;
    public int interstitialMode;
    /** With interstitialMode 1, hides every interstitial. */
    public boolean blockInterstitial;
    public int layoutStyle;
    public int bannerStyle;
    public PriorityConfig priorityConfig;

    private JSONObject intervals = new JSONObject();
    private JSONObject pageShows = new JSONObject();
    private JSONObject params = new JSONObject();
    private JSONObject ctrl;
    private JSONObject positions = new JSONObject();
    private Map<String, AdItem[]> items = new HashMap<String, AdItem[]>();
    private final Map<String, AdItem> cachedItems = new HashMap<String, AdItem>();

    public static AdConfigManager getInstance() {
        return instance;
    }

    public static void setConfig(String cfg) throws JSONException {
        JSONObject json = new JSONObject(cfg);
        AdConfigManager m = new AdConfigManager();
        // The opt getters give 0, false or null for missing keys, so an absent key leaves its
        // field at that default.
        m.updateInterval = json.optLong("update_interval");
        m.interstitialMode = json.optInt("interstitial_mode");
        m.blockInterstitial = json.optBoolean("block_interstitial");
        m.layoutStyle = json.optInt("layout_style");
        m.bannerStyle = json.optInt("banner_style");
        JSONObject priority = json.optJSONObject("priority");
        m.priorityConfig = priority == null ? null : new PriorityConfig(priority);
        m.intervals = opt(json, "intervals");
        m.pageShows = opt(json, "page_shows");
        m.params = opt(json, "params");
        m.ctrl = json.optJSONObject("ctrl");
        m.positions = opt(json, "positions");
        // Each position key gets its item array, and a position without an items array maps to an
        // empty array, not null.
        for (Iterator<String> it = m.positions.keys(); it.hasNext(); ) {
            String position = it.next();
            m.items.put(position, m.readItems(position));
        }
        // A missing "ad" or "self_banner" key counts as on.
        AdFlags.adEnabled = json.optBoolean("ad", true);
        AdFlags.selfBannerEnabled = json.optBoolean("self_banner", true);
        showOrder = json.optInt("show_order", -1);
        sources = opt(json, "sources");
        // The new manager is published only after all its fields are read, and before AdSelector
        // receives its items.
        instance = m;
        AdSelector.getInstance().setItemMap(m.items);
        if (json.has("push")) {
            AdConfig.getInstance().parseJson(json.get("push").toString());
        }
    }

    private static JSONObject opt(JSONObject json, String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    /**
     * Each item takes its type from the position key. For example, position "banner" with items
     * [{name:"admob",id:"x",weight:3}] gives one AdItem named admob, with id x, weight 3 and type
     * banner.
     */
    private AdItem[] readItems(String position) {
        JSONArray array = positions.optJSONObject(position).optJSONArray("items");
        AdItem[] items = new AdItem[array == null ? 0 : array.length()];
        for (int i = 0; i < items.length; i++) {
            JSONObject o = array.optJSONObject(i);
            items[i] = new AdItem();
            items[i].name = o.optString("name");
            items[i].id = o.optString("id");
            items[i].weight = o.optInt("weight");
            items[i].type = position;
        }
        return items;
    }

    public static int getShowOrder() {
        return showOrder;
    }

    /**
     * False for any type not listed in sources.
     */
    public static boolean isSourceEnabled(String type) {
        return sources.optBoolean(type);
    }

    public JSONObject getCtrlRules() {
        return ctrl;
    }

    /**
     * 0 when the type has no interval.
     */
    public int getIntervalSeconds(String type) {
        return intervals.optInt(type);
    }

    public int getMaxPageShows(String page) {
        return pageShows.optInt(page);
    }

    /**
     * Returns null, not an empty string, for a missing key.
     */
    public String getParam(String key) {
        return params.optString(key, null);
    }

    /**
     * null for a position the config did not list.
     */
    public AdItem[] getItems(String position) {
        return items.get(position);
    }

    /** The position is configured and not switched off for this page. */
    public boolean isAllowed(String position, String page) {
        JSONObject p = positions.optJSONObject(position);
        if (p == null) {
            return false;
        }
        JSONObject pages = p.optJSONObject("pages");
        // A null page or a position without pages is allowed. Otherwise a page is on unless it is
        // set to false, so {"pages":{"pause":false}} blocks only the pause page.
        return page == null || pages == null || pages.optBoolean(page, true);
    }

    public boolean hasAds(String position, String page) {
        // The position also needs at least one item that AdSelector lists as positive.
        return isAllowed(position, page) && !AdSelector.getInstance().getPositiveItems(position).isEmpty();
    }

    /** Self ads (the app's own campaigns) are allowed for the position. */
    public boolean canShowAd(String position, String page) {
        // isAllowed runs first, which guarantees that positions.optJSONObject(position) is
        // non-null here.
        return isAllowed(position, page) && positions.optJSONObject(position).optBoolean("self");
    }

    /**
     * self_first counts only when self ads are allowed for the position and page.
     */
    public boolean isSelfFirst(String position, String page) {
        return canShowAd(position, page) && positions.optJSONObject(position).optBoolean("self_first");
    }

    /** The item whose ad a loader reported loaded for the position, else null. */
    public AdItem getCachedItem(String position) {
        // Reads and writes synchronize on the map itself, so a get never overlaps a put or remove.
        synchronized (cachedItems) {
            return cachedItems.get(position);
        }
    }

    public void setCachedItem(String position, AdItem item) {
        synchronized (cachedItems) {
            // A null item clears the position, so getCachedItem returns null for it again.
            if (item == null) {
                cachedItems.remove(position);
            } else {
                cachedItems.put(position, item);
            }
        }
    }
}
