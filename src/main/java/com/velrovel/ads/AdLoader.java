package com.velrovel.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 广告管理: 开关与规则来自 ConfigParseTask 缓存的在线配置 (键名同成员名), 没有配置时开关全关, 广告直接展示;
 * 上报一律写日志。
 */
public class AdLoader {
    public static final String TAG = "velrovel";

    public static class Holder {
        public static AdLoader INSTANCE;    //最近创建的广告管理
    }

    public interface AdStateListener {
        void onLoadStart();

        void onLoadSuccess(String positionId, String title, String adId, int price, boolean flag);

        void onAdReady(String positionId, String title, String adId, int price, boolean flag);
    }

    public final ConfigCache rawConfigCache;
    public final ConfigCache parsedConfigCache;
    public final Executor executor = ConfigStore.executor;
    public String configKey = TAG;    //解析后配置的缓存键 (最近一次写入的键)
    private String appliedConfig;
    private JSONObject config;

    // 配置可改的字段, 键名同字段名; 配置里没有该键时回到默认值
    private static final List<String> CONFIG_FIELDS = Arrays.asList("checkExpired", "useConfigPosition", "useSwitch",
            "skipPopup", "needShow", "biddingDone", "isDismissing", "gravity", "delayMs");
    private final Map<String, Object> defaults = new HashMap<>();
    public boolean checkExpired = true;
    public boolean useConfigPosition;
    public boolean useSwitch;
    public boolean skipPopup;
    public boolean needShow;
    public boolean biddingDone;
    public boolean isDismissing;
    public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public long delayMs;

    // 规则: 字段值是配置中的键
    public String cacheKey = "cacheKey";
    public String cacheKeyA = "cacheKeyA";
    public String cacheKeyB = "cacheKeyB";
    public String biddingConfig = "biddingConfig";
    public String cacheRules = "cacheRules";
    public String bannerConfig = "bannerConfig";
    public String decorRules = "decorRules";
    public String fullConfig = "fullConfig";
    public String nativeConfig = "nativeConfig";
    public String videoConfig = "videoConfig";
    public String preloadSlot = "preloadSlot";
    public String cachedAds = "cachedAds";
    public String cachedSources = "cachedSources";

    public AdPolicy policy = new AdPolicy(null);
    public AdStateListener stateListener;
    public Object activeListener;
    public MMBannerAd bannerAd;
    public MMFeedAd currentAd;
    public FeedPopupWindow popupWindow;
    public FeedAdContainer feedContainer;
    public View bannerView;
    public MMFullScreenInterstitialAd fullScreenAd;
    public MMTemplateAd currentTemplate;
    public MMTemplateAd lastTemplateAd;
    public final List<MMTemplateAd> loadedAds = new ArrayList<>();
    public View currentView;
    public View currentAdView;
    public long lastClosedTime;

    public AdLoader(Context context) {
        ConfigStore store = ConfigStore.getInstance(context, false);
        rawConfigCache = new ConfigCache(store, "raw.");
        parsedConfigCache = new ConfigCache(store, "parsed.") {
            @Override
            public void put(String key, String value) {
                super.put(key, value);
                configKey = key;
                config();
            }
        };
        Holder.INSTANCE = this;
        config();
    }

    /** 解析后的在线配置, 没有时为 null; 内容变了就把同名字段读进来 */
    public synchronized JSONObject config() {
        String json = parsedConfigCache.get(configKey);
        if (!TextUtils.equals(json, appliedConfig)) {
            appliedConfig = json;
            try {
                config = TextUtils.isEmpty(json) ? null : new JSONObject(json);
                for (String name : CONFIG_FIELDS) {
                    Field f = AdLoader.class.getField(name);
                    defaults.putIfAbsent(name, f.get(this));    //第一次 (构造时) 记下默认值
                    Object v = config == null ? null : config.opt(name);
                    Class<?> t = f.getType();
                    if (v instanceof Boolean && t == boolean.class) {
                        f.set(this, v);
                    } else if (v instanceof Number && (t == int.class || t == long.class)) {
                        f.set(this, t == int.class ? (Object) ((Number) v).intValue() : ((Number) v).longValue());
                    } else {
                        f.set(this, defaults.get(name));
                    }
                }
                policy = new AdPolicy(config == null ? null : config.optJSONObject("policy"));
            } catch (Exception e) {
                config = null;
                log("bad config: " + e);
            }
        }
        return config;
    }

    /** 开关: 配置值为 true/1 时对所有类型开, 为数组时对其中列出的类型开 */
    public boolean on(String key, int type) {
        return checkAdSource(key, type, true);
    }

    public boolean checkAdSource(String rule, int type, boolean anyType) {
        JSONObject c = config();
        Object v = c == null ? null : c.opt(rule);
        if (v instanceof JSONArray) {
            JSONArray types = (JSONArray) v;
            for (int i = 0; i < types.length(); i++) {
                if (types.optInt(i, -1) == type) {
                    return true;
                }
            }
            return false;
        }
        return anyType && (Boolean.TRUE.equals(v) || Integer.valueOf(1).equals(v));
    }

    public boolean isAdEnabled() {
        return on("isAdEnabled", 0);
    }

    public boolean isBiddingEnabled(int type) {
        return on("isBiddingEnabled", type);
    }

    public boolean isEnabledFor(int type) {
        return on("isEnabledFor", type);
    }

    public boolean hasCachedSource(int type) {
        return on("hasCachedSource", type);
    }

    public boolean isFadeEnabled(int level) {
        return on("isFadeEnabled", level);
    }

    public boolean hasRealtimeSource(int type) {
        return on("hasRealtimeSource", type);
    }

    public boolean canFallbackSource(int type) {
        return on("canFallbackSource", type);
    }

    public boolean isTopShadowEnabled(int type) {
        return on("isTopShadowEnabled", type);
    }

    public boolean isBottomShadowEnabled(int type) {
        return on("isBottomShadowEnabled", type);
    }

    public boolean isAutoRefresh(int type) {
        return on("isAutoRefresh", type);
    }

    public boolean shouldRetry(int type) {
        return on("shouldRetry", type);
    }

    public boolean needPreload(int type) {
        return on("needPreload", type);
    }

    public boolean shouldShowLabel(int type) {
        return on("shouldShowLabel", type);
    }

    public boolean isBorderEnabled(int type) {
        return on("isBorderEnabled", type);
    }

    public boolean isSecondaryEnabled(int type) {
        return on("isSecondaryEnabled", type);
    }

    public boolean canUseCache(Activity activity) {
        return on("canUseCache", 0);
    }

    public float getMarginDp(int type, int defaultDp) {
        JSONObject c = config();
        return c == null ? defaultDp : (float) c.optDouble("getMarginDp", defaultDp);
    }

    /** 竞价/缓存尝试: 规则开时记一条日志并算作已处理 */
    public boolean tryShowBidding(Activity activity, int type, String positionId, String title, String adId,
                                  long weight, int price, boolean flag) {
        return attempt("tryShowBidding", type, positionId + " " + title + " " + adId + " w=" + weight + " p=" + price + " " + flag);
    }

    public boolean tryLoadCache(Activity activity, int type, String positionId, String title, String adId,
                                long weight, int price) {
        return attempt("tryLoadCache", type, positionId + " " + title + " " + adId + " w=" + weight + " p=" + price);
    }

    private boolean attempt(String key, int type, String what) {
        boolean hit = on(key, type);
        if (hit) {
            log(key + " type=" + type + ": " + what);
        }
        return hit;
    }

    // 回调与上报

    public static void reportAdState(AdLoader loader, AdCallback callback, int code) {
        log("result " + code);
        if (callback != null) {
            callback.result(code);
        }
    }

    public static void notifyLoadError(AdLoader loader, AdCallback callback, int code, String errorCode) {
        log("load error " + errorCode);
        reportAdState(loader, callback, code);
    }

    public static void bindBiddingAd(AdLoader loader, Object adInfo) {
        log("bidding info " + adInfo);
    }

    public static void reportResult(AdLoader loader, boolean shown, int level, boolean preload, boolean refresh, int type) {
        log("show result type=" + type + " handled=" + shown + " level=" + level + " preload=" + preload + " refresh=" + refresh);
    }

    public void trackAd(Activity activity, String positionId, String title, String adId, String event,
                        String scene, int code, String extra) {
        log("track code=" + code + " pos=" + positionId + " title=" + title + " id=" + adId + " scene=" + scene + " " + event + extra);
    }

    public void trackLoadError(Activity activity, String positionId, String event, String scene, int code, String error) {
        log("track load error code=" + code + " pos=" + positionId + " scene=" + scene + " " + event + error);
    }

    /** 首次点击后的延时动作: 只记日志 */
    public void showRewardDialog(Activity activity, long delay) {
        log("after click, delay " + delay + " ms");
    }

    /** 首次点击后的补充上报, 延时写日志 */
    public void scheduleRetry(Activity activity, String positionId, String event, String adId, String title,
                              String scene, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> trackAd(activity, positionId, title, adId, event, scene, 4, "late"), delay);
    }

    public void prepareNextAd() {
        log("prepare next ad");
    }

    public void updateState(int type) {
        log("state reset, type " + type);
    }

    public void resetPending(int type) {
        log("pending reset, type " + type);
    }

    public void resetState() {
        log("full-screen state reset");
    }

    public void recordClickCount(int type) {
        log("close click, type " + type);
    }

    public void resetSource(int type) {
        log("source reset, type " + type);
    }

    public void markSourceFailed(int type) {
        log("source not shown inline, type " + type);
    }

    /** 关掉该类型的广告: 1 为信息流横幅 */
    public void onAdInteraction(int type) {
        if (type == 1) {
            removeView(bannerView);
            bannerView = null;
        }
    }

    // 视图

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void prepareContainer() {
        removeView(feedContainer);
        feedContainer = null;
    }

    /** 已有浮窗时换上新的信息流广告: 关掉旧浮窗, 按 FeedLoadCallback2 的流程以新广告和它的回调重建 */
    public void showFeedAd(Activity activity, String positionId, AdCallback callback, String scene, MMFeedAd ad) {
        FeedPopupWindow old = popupWindow;
        dismissPopup();
        popupWindow = null;
        currentAd = null;
        new FeedLoadCallback2(this, positionId, callback, activity, scene, 9, old.getWidth(), old.getHeight())
                .onFeedAdLoaded(Collections.singletonList(ad));
    }

    public void removeView(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public void removeFromParent(View view) {
        removeView(view);
    }

    public void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public void addBorder(FrameLayout view) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(2, Color.LTGRAY);
        view.setBackground(border);
    }

    static void log(String line) {
        Log.i(TAG, line);
    }
}
