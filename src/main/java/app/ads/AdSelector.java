/*
 * Picks an ad for a position from a position-to-AdItem[] map set through setItemMap. getAd first
 * honours a self-first rule; otherwise it calls selectAd, which checks the global and per-position
 * switches and a cached item before making a weighted random draw. When that yields nothing, a
 * self ad is built if AdConfigManager allows it. Items with a weight of 0 or less are skipped in
 * every path.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 广告具体选择
 * 
 */
public class AdSelector {

    private static AdSelector instance = new AdSelector();
    /**
     * Values are read as AdItem[]; the map is null until setItemMap is called.
     */
    private Map itemMap; // 广告位-广告映射表。

    private AdSelector() {
    }

    public static AdSelector getInstance() {
        return instance;
    }

    // 映射表赋值
    public void setItemMap(Map map) {
        // Stores the reference as given, so later changes to the map are seen by selection.
        itemMap = map;
    }

    /*
     * 根据广告位获取权重大于0的广告
     */
    public List getPositiveItems(String position) {
        // Always returns a list, empty when the position is unknown or has no positive weights.
        List result = new ArrayList();
        if (itemMap != null && itemMap.containsKey(position)) {
            AdItem[] items = (AdItem[]) itemMap.get(position);
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    AdItem item = items[i];
                    if (item.weight > 0) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sum of the positive weights, which sets the range for the random draw in selectAd.
     */
    private int totalWeight(String position) {
        int result = 0;
        if (itemMap == null)
            return result;

        AdItem[] items = (AdItem[]) itemMap.get(position);
        if (items == null || items.length == 0)
            return result;

        for (int i = 0; i < items.length; i++) {
            AdItem item = items[i];
            if (item.weight <= 0)
                continue; // 忽略开关关闭的广告

            result += item.weight;
        }
        return result;
    }

    public AdItem selectAd(String position, String type) {
        AdItem result = null;

        if (!AdFlags.adEnabled)
            return result; // 如果总开关关闭状态，那未获取任何实体广告
        if (!AdConfigManager.getInstance().isAllowed(position, type))
            return result; // 如果广告子开关关闭状态，那未获取任何实体广告

        // 如果有缓存ad的话，返回缓存ad
        AdItem cachedAd = AdConfigManager.getInstance().getCachedItem(position);
        // A cached item wins before the map check and without any draw.
        if (cachedAd != null) {
            return cachedAd;
        }

        if (itemMap == null)
            return result;

        int totalWeight = totalWeight(position);

        int r = 0;
        // With a total of 0, r stays 0 and the loop below skips every item, so the result is null.
        if (totalWeight > 0) {
            Random random = new Random();
            // r is in [0, total). The first item whose running sum exceeds r wins. With weights 3
            // and 5 (total 8), r 0 to 2 picks the first and r 3 to 7 picks the second.
            r = random.nextInt(totalWeight); // [0,total)
        }

        AdItem[] items = (AdItem[]) itemMap.get(position);
        if (items == null || items.length == 0)
            return result;

        int sum = 0;
        for (int i = 0; i < items.length; i++) {
            AdItem item = items[i];
            if (item.weight <= 0)
                continue; // 忽略开关关闭的广告

            sum += item.weight;
            if (r < sum) {
                // Returns a fresh copy with id, type, name and weight only, so callers cannot
                // change the stored entry through it.
                result = new AdItem();
                result.id = item.id;
                result.type = item.type;
                result.name = item.name;
                result.weight = item.weight;
                return result;
            }
        }

        return result;
    }

    public AdItem getAd(String position, String type) {
        AdItem adItem = null;

        // When self-first is set, the weighted draw and the switches in selectAd are bypassed.
        if (AdConfigManager.getInstance().isSelfFirst(position, type)) {
            // 推广优先时，直接拿自有广告
            return createSelfAd(position, type);
        }

        // 按权重随机选取ad
        adItem = getInstance().selectAd(position, type);

        if (adItem != null) {
            AdLog.log(adItem.name, adItem.type, "id = " + adItem.id);
        }

        // 获取不到的时候，尝试使用自有广告
        if (adItem == null) {
            // The fallback is tried only when the weighted pick returned null.
            adItem = getInstance().getFallbackSelfAd(position, type);
        }

        return adItem;
    }

    /**
     * 当ad sdk无法返回广告时，是否自动切换为自售广告
     */
    private AdItem getFallbackSelfAd(String position, String type) {
        if (AdConfigManager.getInstance().canShowAd(position, type)) {
            return createSelfAd(position, type);
        } else {
            return null; // 其他广告渠道无返回时
        }
    }

    /**
     * A self ad carries the position in type and the requested type in extra.
     */
    private AdItem createSelfAd(String position, String type) {
        AdItem item = new AdItem();
        item.name = "self";
        item.type = position;
        item.extra = type;
        AdLog.log(item.name, item.type, "self native of ad");
        return item;
    }
}
