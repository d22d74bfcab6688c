/*
 * Supplies the unit id strings the ad code asks for per slot. Most getters return a constant. The
 * layout-dependent ones branch on AdConfigManager's layoutStyle and return null for a style with
 * no id, while each Default variant returns a fixed non-null id. A few pick a numbered suffix with
 * a new Random on each call, so two calls can differ. The portrait-portrait pair is pinned to the
 * _2 id when AdPolicy reports the app context as restricted.
 */
package app.ads;

import java.util.Random;

public class AdUnitIds {

    public static String getTriangleUnitId(){
        // A suffix from 1 to 3 is picked on each call, e.g. "draretro_triangle_2".
        return "draretro_triangle_" + (new Random().nextInt(3) + 1);
    }

    public static String getNativeUnitId(){
        return "draretro_native_unit_2";
    }

    /**
     * Only layoutStyle 0 yields an id; styles 1, 2 and any other value return null.
     * getPortraitLargeDefaultId gives the same style-0 string with no condition.
     */
    public static String getPortraitLargeId() {
        String id = null;
        if(AdConfigManager.getInstance().layoutStyle == 0){
            id = "draretro_interstitial_p_l_1";
        }else if(AdConfigManager.getInstance().layoutStyle == 1){
        }else if(AdConfigManager.getInstance().layoutStyle == 2){
        }
        return id;
    }

    public static String getPortraitLargeDefaultId(){
        return "draretro_interstitial_p_l_1";
    }

    /**
     * Styles 0 and 1 share one id; style 2 or an unknown style returns null.
     */
    public static String getLandscapeLargeId(){
        String id = null;
        if(AdConfigManager.getInstance().layoutStyle == 0){
            id = "draretro_interstitial_l_l_1";
        }else if(AdConfigManager.getInstance().layoutStyle == 1){
            id = "draretro_interstitial_l_l_1";
        }else if(AdConfigManager.getInstance().layoutStyle == 2){
        }
        return id;
    }

    public static String getLandscapeLargeDefaultId(){
        return "draretro_interstitial_l_l_1";
    }

    /**
     * The restriction check runs first and overrides the layout style. Styles 0 and 1 pick at
     * random: for example, nextInt(2) returning 1 gives "draretro_interstitial_p_p_2". Style 2 is
     * fixed at the _1 id, and any other style returns null.
     */
    public static String getPortraitPortraitId(){
        if(AdPolicy.isRestricted(AdSdkContext.getContextHolder().getAppContext())){
            return "draretro_interstitial_p_p_2";
        }
        if(AdConfigManager.getInstance().layoutStyle == 0){
            return "draretro_interstitial_p_p_" + (new Random().nextInt(2) + 1);
        }else if(AdConfigManager.getInstance().layoutStyle == 1){
            return "draretro_interstitial_p_p_" + (new Random().nextInt(2) + 1);
        }else if(AdConfigManager.getInstance().layoutStyle == 2){
            return "draretro_interstitial_p_p_1";
        }
        return null;
    }

    /**
     * Unlike getPortraitPortraitId, this never returns null: without the restriction it picks _1
     * or _2 at random, whatever the layout style.
     */
    public static String getPortraitPortraitDefaultId(){
        if(AdPolicy.isRestricted(AdSdkContext.getContextHolder().getAppContext())){
            return "draretro_interstitial_p_p_2";
        }
        return "draretro_interstitial_p_p_" + (new Random().nextInt(2) + 1);
    }

    /**
     * Same branching as getLandscapeLargeId: styles 0 and 1 give the _l_p_1 id and others give
     * null.
     */
    public static String getLandscapePortraitId(){
        String id = null;
        if(AdConfigManager.getInstance().layoutStyle == 0){
            id = "draretro_interstitial_l_p_1";
        }else if(AdConfigManager.getInstance().layoutStyle == 1){
            id = "draretro_interstitial_l_p_1";
        }else if(AdConfigManager.getInstance().layoutStyle == 2){
        }
        return id;
    }

    public static String getLandscapePortraitDefaultId(){
        return "draretro_interstitial_l_p_1";
    }

    /**
     * Only style 0 yields an id; every other style returns null.
     */
    public static String getPortraitSmallId() {
        String id = null;
        if(AdConfigManager.getInstance().layoutStyle == 0){
            id = "draretro_interstitial_p_s_1";
        }else if(AdConfigManager.getInstance().layoutStyle == 1){
        }else if(AdConfigManager.getInstance().layoutStyle == 2){
        }
        return id;
    }

    public static String getPortraitSmallDefaultId(){
        return "draretro_interstitial_p_s_1";
    }

    /**
     * As with the portrait small id, only style 0 gives a non-null value.
     */
    public static String getLandscapeSmallId(){
        String id = null;
        if(AdConfigManager.getInstance().layoutStyle == 0){
            id = "draretro_interstitial_l_s_1";
        }else if(AdConfigManager.getInstance().layoutStyle == 1){
        }else if(AdConfigManager.getInstance().layoutStyle == 2){
        }
        return id;
    }

    public static String getLandscapeSmallDefaultId(){
        return "draretro_interstitial_l_s_1";
    }

    public static String getNoImageId(){
        return "draretro_interstitial_no_image";
    }

    public static String getPortraitFbId(){
        return "draretro_interstitial_p_fb_2";
    }

    public static String getLandscapeFbId(){
        return "draretro_interstitial_l_fb";
    }

    public static String getBannerId(){
        return "draretro_banner_1";
    }

    public static String getBannerFbId(){
        return "draretro_banner_fb";
    }

    public static String getExitNoAdId(){
        return "draretro_exit_noad_1";
    }

    public static String getExitLandscapeSmallId(){
        return "draretro_exit_l_s_1";
    }

    public static String getExitLandscapePortraitId(){
        return "draretro_exit_l_p_1";
    }

    public static String getExitLandscapeLandscapeId(){
        return "draretro_exit_l_l_1";
    }

    public static String getExitPortraitPortraitId(){
        return "draretro_exit_p_p_1";
    }

    public static String getExitPortraitSmallId(){
        return "draretro_exit_p_s_1";
    }

    public static String getExitPortraitLandscapeId(){
        return "draretro_exit_p_l_1";
    }
}
