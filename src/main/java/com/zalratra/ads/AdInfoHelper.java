/*
 * Builds a small JSON object holding a title and sourceId from a feed or full-screen ad, and reads
 * fields back from such objects. The readers take any Object and cast it to JSONObject. The
 * play-option setters only log through AdLoader and leave the ad alone; recycle destroys the ad.
 */
package com.zalratra.ads;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.json.JSONObject;

/** The details that an ad tells of itself (title, source), kept as a JSON object. */
public class AdInfoHelper {

    public static Object extractFeedInfo(MMFeedAd ad) {
        return info(ad.getTitle(), ad.getDspName());
    }

    public static Object extractFullScreenInfo(MMFullScreenInterstitialAd ad) {
        return info(null, ad.getDspName());
    }

    static JSONObject info(String title, Object sourceId) {
        JSONObject info = new JSONObject();
        try {
            // put with a null value stores nothing for that key, so full-screen info has no
            // "title", and getTitle returns "" for it.
            info.put("title", title).put("sourceId", sourceId);
        } catch (Exception ignore) {
        }
        return info;
    }

    public static String getTitle(Object info) {
        // Throws ClassCastException if info is not a JSONObject.
        return ((JSONObject) info).optString("title");
    }

    public static String getSourceId(Object info) {
        return ((JSONObject) info).optString("sourceId");
    }

    public static int getPrice(Object info) {
        // info() never stores a price, so objects built there always give -1.
        return ((JSONObject) info).optInt("price", -1);
    }

    public static void setPlayOptions(MMFullScreenInterstitialAd ad, boolean muteEnabled, boolean closeEnabled, boolean skipEnabled) {
        AdLoader.log("playOptions", muteEnabled, closeEnabled, skipEnabled);
    }

    public static void setAutoPlay(MMFullScreenInterstitialAd ad, boolean autoPlay) {
        AdLoader.log("autoPlay", autoPlay);
    }

    /** Releases the ad once it has been clicked. */
    public static void recycle(MMFullScreenInterstitialAd ad) {
        // A null ad is ignored.
        if (ad != null) {
            ad.onDestroy();
        }
    }
}
