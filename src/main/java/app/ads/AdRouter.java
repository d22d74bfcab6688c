/*
 * Routes a placement request to either the gift ad or an interstitial, in an order set by
 * AdConfigManager.getShowOrder(). hasGift reports whether either source could show once control
 * rules are applied. showAd tries the preferred source first and falls back to the other only when
 * that source type is enabled.
 */
package app.ads;

import android.content.Context;

import com.draretro.fun.AdListener;

public class AdRouter {

    private static AdRouter instance = new AdRouter();

    public static AdRouter getInstance(){
        return instance;
    }

    // 是否有展示广告的库存
    public static boolean hasGift(String key){
        // An exception from any of the checks is logged and reported as false.
        try {
            boolean b = false;
            // A control rule matching "gift" for this key wins over readiness, and a show order of
            // -1 also leaves the result false.
            if(AdConfigManager.getInstance().getCtrlRules() != null
                    && CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), "gift", key, null)){
                b = false;
                AdLog.log("gift interstitial Ctrl is done!");
            }else if(AdConfigManager.getShowOrder() != -1){
                // Either source is enough here, whatever the show order.
                if(GiftAdManager.getInstance().isGiftReady() || InterstitialManager.getInstance().hasInterstitial(key)){
                    b = true;
                }else{
                    b = false;
                }
            }
            return b;
        }catch (Exception e){
            AdLog.log("hasGift e", e);
            return false;
        }
    }

    public void showAd(Context context, String key, AdListener listener){
        int showOrder = AdConfigManager.getShowOrder();
        // Order 0 prefers the gift ad and order 1 the interstitial. Any other order, including -1,
        // shows nothing, and the listener gets no call from this method.
        if(showOrder == 0){
            if(GiftAdManager.getInstance().isGiftReady()){
                GiftAdManager.getInstance().showGift(listener);
            }else if(AdConfigManager.isSourceEnabled(AdSdkContext.TYPE_INTERSTITIAL)){
                if(InterstitialManager.getInstance().hasInterstitial(key)){
                    InterstitialManager.getInstance().loadInterstitial(context, key, listener);
                }
            }
        }else if(showOrder == 1){
            if(InterstitialManager.getInstance().hasInterstitial(key)){
                InterstitialManager.getInstance().loadInterstitial(context, key, listener);
            }else if(AdConfigManager.isSourceEnabled(AdSdkContext.TYPE_GIFT)){
                if(GiftAdManager.getInstance().isGiftReady()){
                    GiftAdManager.getInstance().showGift(listener);
                }
            }
        }
    }

}
