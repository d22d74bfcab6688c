/*
 * Parses a push configuration JSON into the shared AdConfig singleton, then answers push questions
 * from it. parseJson fills the scalar settings and builds localized AdText and AdImage lists,
 * starting image downloads as it goes. getRandomText and getRandomImageUrl pick from those lists.
 * canPush gates sending by an hour window, a three-minute gap and silence ranges kept in AdPrefs,
 * and randomDelay turns the delay range into seconds. The lists stay null until a parse finds
 * non-empty arrays, and a later parse with an empty or missing array keeps the old list.
 */
package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户端的广告配置的解析,目前只包括push的配置
 * 
 */
public class AdConfig {
    /**
     * Created eagerly; with the private constructor, getInstance is the only way to reach this
     * object.
     */
    private static AdConfig instance = new AdConfig();
    /**
     * Raw lists holding AdText and AdImage entries, cast back on read.
     */
    public List texts;
    public List images;

    public int id;
    public int rule;

    /** 自身Push的生效时段 */
    public String localTime;

    /** 沉默期 */
    public String silenceTime;

    /** 延迟几秒 */
    public String delay;

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return instance;
    }

    /**
     * 解析客户端配置
     */
    public void parseJson(String jsonStr) {
        // The language is read once per parse; keys such as "title_" + language are tried before
        // the plain keys.
        final String language = AdSdkContext.getLocaleSettings().getLanguage(); // 获取本地设置语言
        AdConfig config = AdConfig.getInstance();
        try {
            // Any JSON failure stops the rest of the parse: fields already assigned keep their new
            // values, and lists not yet swapped in keep their old ones.
            JSONObject result = new JSONObject(jsonStr);
            // optInt gives 0 and optString gives "" when a key is absent.
            config.id = result.optInt("id");
            config.rule = result.optInt("rule");
            config.localTime = result.optString("localtime");
            config.silenceTime = result.optString("silencetime");
            config.delay = result.optString("delay");

            // 解析描述，根据本地语言解析
            JSONArray infoJsons = result.optJSONArray("info");
            // 解析push图片
            JSONArray imgJsons = result.optJSONArray("img");
            // 保存文案
            if (infoJsons != null && infoJsons.length() > 0) {
                // Built locally and assigned only after the loop, so a failure mid-loop leaves the
                // previous list in place.
                List texts = new ArrayList();
                for (int i = 0; i < infoJsons.length(); i++) {
                    JSONObject infoJson = infoJsons.getJSONObject(i);
                    AdText text = new AdText(this);
                    // Both localized keys must exist; if only one does, title and desc both fall
                    // back to the plain keys.
                    if (infoJson.has("title_" + language)
                            && infoJson.has("desc_" + language)) {
                        text.title = infoJson.optString("title_" + language);
                        text.desc = infoJson.optString("desc_" + language);
                    } else {
                        text.title = infoJson.optString("title");
                        text.desc = infoJson.optString("desc");
                    }
                    texts.add(text);
                }
                this.texts = texts;
            }

            // 保存图片，同时缓存图片
            if (imgJsons != null && imgJsons.length() > 0) {
                List images = new ArrayList();
                for (int i = 0; i < imgJsons.length(); i++) {
                    JSONObject imgJson = imgJsons.getJSONObject(i);
                    AdImage image = new AdImage(this);
                    image.url = imgJson.optString("imgurl");
                    image.language = imgJson.optString("language");
                    image.resolution = imgJson.optString("resolution");
                    image.type = imgJson.optString("type");
                    images.add(image);
                    // Each non-empty URL goes to the image cache at once so the image can be ready
                    // before a push needs it.
                    if (!TextUtils.isEmpty(image.url)) {
                        AdSdkContext.getImageCache().download(image.url);
                    }
                }
                this.images = images;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 随机获取文案
     */
    public AdText getRandomText() {
        AdText adText = null;
        // Null when no text was ever parsed or the array was empty.
        if (texts == null || texts.size() <= 0) {
            adText = null;
        } else {
            // Uniform pick over all parsed texts.
            int index = new Random().nextInt(texts.size());
            adText = (AdText) texts.get(index);
        }

        return adText;
    }

    /**
     * 是否能够Push
     */
    public boolean canPush() {
        boolean canPush = false;
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        // Hour of day 0 to 23, compared with the localTime window below.
        int hour = ca.get(Calendar.HOUR_OF_DAY);// 获取当前小时
        long startTime = AdPrefs.getInstance().getLastRunTime();
        // Both timestamps are converted to fractional hours, so differ is hours since the last
        // run; 90 minutes gives 1.5.
        double lastStartTime = startTime / (1000d * 60 * 60);// 获取时间戳取得小时
        double currentTime = System.currentTimeMillis() / (1000d * 60 * 60);
        double differ = currentTime - lastStartTime;
        long lastPushTime = AdPrefs.getInstance().getLong("last_push_time");
        AdLog.log("push hasPush lastStartTime=" + lastStartTime);
        AdLog.log("push hasPush currentTime=" + currentTime);
        AdLog.log("push hasPush minTime=" + differ);
        AdLog.log("push hasPush localtime=" + localTime);
        final long pushInterval = 180000L; // 上个push间隔
        // A push recorded within the last 180000 ms (three minutes) blocks this one.
        if ((System.currentTimeMillis() - pushInterval) < lastPushTime) {
            // 距上个Push的间隔时间小于3分钟,不能push
            AdLog.log("push hasPush lasttime no time");
        } else if (startTime != -1) {
            // Reached only when the stored last-run time is not -1; a -1 skips every check and the
            // method returns false.
            if (TextUtils.isEmpty(localTime)) {
                AdLog.log("push hasPush no localtime");
            } else {
                // localTime is "start-end" in whole hours, both inclusive; "9-22" allows 9:00
                // through 22:59.
                String[] localTimes = localTime.split("-");
                if (localTimes != null && localTimes.length == 2) {
                    int left = Integer.parseInt(localTimes[0]);
                    int right = Integer.parseInt(localTimes[1]);
                    if (hour >= left && hour <= right) {
                        // silenceTime is a comma-separated list of hour thresholds compared
                        // against differ.
                        String[] silenceTimes = silenceTime.split(",");
                        if (silenceTimes != null && silenceTimes.length > 0) {
                            // Only indexes after the last stored one qualify, and a success stores
                            // a larger index, so each range can trigger at most once.
                            int lastIndex = AdPrefs.getInstance().getInt("last_push_index");
                            for (int i = 0; i < silenceTimes.length; i++) {
                                if (i > lastIndex) {
                                    // With "2,6,24" and stored index 0, a differ of 7 matches the
                                    // range 6 to 24 at i=1 and stores 1; after that only i=2
                                    // remains, which needs differ of at least 24.
                                    if (i == silenceTimes.length - 1) {// 最后，比大
                                        int minValue = Integer.parseInt(silenceTimes[i]);
                                        if (differ >= minValue) {
                                            // Storing the index and time before returning is what
                                            // enforces both the once-per-range rule and the
                                            // three-minute gap on later calls.
                                            AdPrefs.getInstance().putInt("last_push_index", i);
                                            AdPrefs.getInstance().putLong("last_push_time",
                                                    System.currentTimeMillis());
                                            return true;
                                        }
                                    } else {// 中间的
                                        // A middle entry forms the closed range from its own value
                                        // to the next value.
                                        int minValue = Integer.parseInt(silenceTimes[i]);
                                        int maxValue = Integer.parseInt(silenceTimes[i + 1]);
                                        if (differ >= minValue && differ <= maxValue) {
                                            AdPrefs.getInstance().putInt("last_push_index", i);
                                            AdPrefs.getInstance().putLong("last_push_time",
                                                    System.currentTimeMillis());
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        AdLog.log("push hasPush localtime no time");
                    }
                }
            }
        }
        // Still false here, since only the matching branches above return true.
        return canPush;
    }

    /**
     * 随机延迟几秒
     */
    public int randomDelay() {
        // delay is "min-max"; "10-20" gives left 10 and a span of 10, so nextInt(10)+10 yields 10
        // to 19. If either value is not positive, the default is used.
        if (!TextUtils.isEmpty(delay)) {
            String[] delays = delay.split("-");
            if (delays != null && delays.length == 2) {
                int left = Integer.parseInt(delays[0]);
                int right = Integer.parseInt(delays[1]) - left;
                if (left > 0 && right > 0) {
                    return new Random().nextInt(right) + left;
                }
            }
        }
        // Default delay of 15 to 19 seconds.
        return new Random().nextInt(5) + 15;
    }

    /*
     * 根据本地语言获取图片集里某张图片
     */
    public String getRandomImageUrl() {
        // Null when there are no images or no image matches the locale or English.
        String result = null;
        if (images == null)
            return result;
        List temp = new ArrayList();
        for (Iterator iterator = images.iterator(); iterator.hasNext();) {
            AdImage image = (AdImage) iterator.next();
            // Only exact equality with the image's language tag counts as a match.
            if (!TextUtils.isEmpty(AdSdkContext.getLocaleSettings().getLanguage())
                    && AdSdkContext.getLocaleSettings().getLanguage().equals(image.language)) {
                temp.add(image.url);
            }
        }
        // English images are considered only when no image matched the current language.
        if (temp.size() == 0) {
            // 找不到语言匹配的图片的话，则找英文的
            for (Iterator iterator = images.iterator(); iterator.hasNext();) {
                AdImage image = (AdImage) iterator.next();
                if ("en".equals(image.language)) {
                    temp.add(image.url);
                }
            }
        }
        if (temp.size() > 0) {
            int index = new Random().nextInt(temp.size());
            result = (String) temp.get(index);
        }
        return result;
    }

}
