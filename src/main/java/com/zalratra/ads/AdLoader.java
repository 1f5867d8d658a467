/*
 * Parses the online config once, in the constructor, into final fields and two static settings
 * (AdSwitchConfig.enabled and AdConfigHelper.biddingSources). It then answers per-type questions
 * by checking whether the type appears in a config array. The reporting methods only log under
 * TAG, except reportCallback, which also forwards the code to the AdCallback. A main-looper
 * Handler runs closeTask, which removes adContainer; startCloseCountdown schedules it and
 * stopTimeoutTimer cancels it.
 */
package com.zalratra.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * zalratra ad controller: its switches and rules come from the parsed online config,
 * under keys named like its members; with no config every switch is off and each ad simply shows.
 * Per-type rules are arrays of ad types (3 feed, 5 full screen), e.g. {"canUseCache":[3,5]}.
 */
public class AdLoader {

    public static final String TAG = "zalratra";

    public final JSONObject config;
    public final boolean checkExpired;
    public final boolean useConfigPositionId;
    public final long closeDelayMs;
    public final int feedGravity;
    public final JSONObject adCache;
    public final JSONObject interstitialCache;
    public final JSONArray cacheStrategy;
    public final JSONArray preloadStrategy;
    public final JSONArray reportStrategy;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The lambda reads adContainer when it runs, not when it is scheduled, so it removes whichever
     * container is current at that time.
     */
    public final Runnable closeTask = () -> removeContainer(this.adContainer);
    public FrameLayout adContainer;
    public MMFeedAd feedAd;
    public MMFullScreenInterstitialAd fullScreenAd;
    public long lastCloseTime;

    /**
     * Null, empty or malformed text leaves json empty, so each optX call below falls back to its
     * default: checkExpired true, feedGravity CENTER, and false, 0 or null for the rest.
     */
    public AdLoader(String parsedConfig) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(parsedConfig)) {
                json = new JSONObject(parsedConfig);
            }
        } catch (Throwable e) {
            Log.w(TAG, "config not parsed: " + e);
        }
        config = json;
        // Defaults to true, unlike the other switches.
        checkExpired = json.optBoolean("checkExpired", true);
        useConfigPositionId = json.optBoolean("useConfigPositionId");
        closeDelayMs = json.optLong("closeDelayMs");
        feedGravity = json.optInt("feedGravity", Gravity.CENTER);
        adCache = json.optJSONObject("adCache");
        interstitialCache = json.optJSONObject("interstitialCache");
        cacheStrategy = json.optJSONArray("cacheStrategy");
        preloadStrategy = json.optJSONArray("preloadStrategy");
        reportStrategy = json.optJSONArray("reportStrategy");
        // These write process-wide singletons, so the most recently constructed AdLoader decides
        // them for everyone.
        AdSwitchConfig.getInstance().enabled = json.optBoolean("enabled");
        AdConfigHelper.biddingSources = json.optJSONArray("isBiddingSource");
    }

    static void log(Object... parts) {
        // Joins the parts with spaces, e.g. log("result", 4) writes "result 4".
        Log.i(TAG, TextUtils.join(" ", parts));
    }

    /**
     * adLoader is not used; with a null callback the code is only logged.
     */
    public static void reportCallback(AdLoader adLoader, AdCallback callback, int code) {
        log("result", code);
        if (callback != null) {
            callback.result(code);
        }
    }

    public static void reportErrorCode(AdLoader adLoader, AdCallback callback, int code, String errorCode) {
        log("error", errorCode);
        reportCallback(adLoader, callback, code);
    }

    public static void applyBidData(AdLoader adLoader, Object adInfo) {
        log("bid", adInfo);
    }

    public static void reportShowResult(AdLoader adLoader, boolean isLoaded, int blurLevel, boolean skipCountdown, boolean unmuted, int type) {
        log("show", type, isLoaded, blurLevel, skipCountdown, unmuted);
    }

    public boolean isWaterfallEnabled() {
        // Read from the config on each call, not cached.
        return config.optBoolean("isWaterfallEnabled");
    }

    /** Whether {@code type} is ({@code listed}) or is not listed in the config rule; no rule: off. */
    public boolean isEnabled(JSONArray rule, int type, boolean listed) {
        // With listed=false this means "not listed": for rule [3,5] and type 5 it returns true
        // with listed=true and false with listed=false. A missing rule returns false either way.
        return rule != null && AdConfigHelper.listed(rule, type) == listed;
    }

    /**
     * The type is compared as text, so config entries 3 and "3" both match type 3.
     */
    boolean rule(String key, int type) {
        return isEnabled(config.optJSONArray(key), type, true);
    }

    public boolean canUseCache(int type) {
        return rule("canUseCache", type);
    }

    public boolean isBiddingEnabled(int type) {
        return rule("isBiddingEnabled", type);
    }

    /**
     * Here a blur level, not an ad type, is looked up in the array.
     */
    public boolean isBlurEnabled(int level) {
        return rule("isBlurEnabled", level);
    }

    public boolean isCloseButtonEnabled(int type) {
        return rule("isCloseButtonEnabled", type);
    }

    public boolean isMuteEnabled(int type) {
        return rule("isMuteEnabled", type);
    }

    public boolean isReadyFromCache(int type) {
        return rule("isReadyFromCache", type);
    }

    public boolean isSkipEnabled(int type) {
        return rule("isSkipEnabled", type);
    }

    /**
     * Only logs the details; the result depends on the config rule alone.
     */
    public boolean tryLoadFromCache(Activity activity, int type, String positionId, String title, String sourceId, long weight, int price, boolean bidding) {
        log("loadFromCache", type, positionId, title, sourceId, weight, price, bidding);
        return rule("tryLoadFromCache", type);
    }

    public boolean tryShowFromCache(Activity activity, int type, String positionId, String title, String sourceId, long weight, int price) {
        log("showFromCache", type, positionId, title, sourceId, weight, price);
        return rule("tryShowFromCache", type);
    }

    /** Keeps the feed ad that the cache rule held back instead of showing it. */
    public void handleCachedFeedAd(Activity activity, String positionId, AdCallback callback, String tag, MMFeedAd ad) {
        // Replaces any ad held earlier without destroying it; activity and callback are not used.
        feedAd = ad;
        log("feedCached", positionId, tag);
    }

    public void clearPreviousAd() {
        // The view is removed before the field is cleared, so a later closeTask finds null and
        // does nothing.
        removeContainer(adContainer);
        adContainer = null;
    }

    public void removeContainer(FrameLayout container) {
        // A null or detached container is ignored, so a second call does nothing more.
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /** A translucent backdrop in place of the plain white one. */
    public void applyBlur(FrameLayout view, float alpha) {
        // alpha in 0..1 maps to 0..255 black, e.g. 0.5f rounds 127.5 up to 128.
        view.setBackgroundColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
    }

    public void preloadNext() {
        log("preloadNext");
    }

    /** Closes the loader's ad container once the delay has run out. */
    public void startCloseCountdown(Activity activity, long delayMs) {
        log("closeCountdown", delayMs);
        // Each call posts another copy; removeCallbacks in stopTimeoutTimer drops every pending
        // posting of closeTask.
        handler.postDelayed(closeTask, delayMs);
    }

    public void stopTimeoutTimer() {
        handler.removeCallbacks(closeTask);
    }

    /**
     * This and the two reporters below only write a log line.
     */
    public void reportEvent(Activity activity, String positionId, String title, String sourceId, String event, String tag, int code, String extra) {
        log("event", code, positionId, title, sourceId, event, tag, extra);
    }

    public void reportLoadError(Activity activity, String positionId, String event, String tag, int code, String message) {
        log("loadError", code, positionId, event, tag, message);
    }

    public void reportTimeoutEvent(Activity activity, String positionId, String event, String sourceId, String title, String tag, int delayMs) {
        log("timeout", delayMs, positionId, event, sourceId, title, tag);
    }
}
