package com.draretro.fun.model;

/**
 * One of the app's own campaigns, as the ad server lists it.
 */
public class SelfAdData {
    public int id;
    /** The position it is for: interstitial, gift, icon, banner, native, selfnative, exit, offer, more. */
    public String type;
    public String feature;
    public int order;
    public String title;
    public String desc;
    public String icon;
    public String image;
    public String link;
    public String pkg;
    public int coins;
    /** SDKAgent.TASK_INSTALL or TASK_FOLLOW. */
    public int task;
    /** The cached image file. */
    public String res;

    public Integer getOrder() {
        return order;
    }
}
