package com.velrovel.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.json.JSONObject;

/**
 * 广告信息: 从 SDK 广告对象取出 {title, id, price}, 以及几个对广告/视图的小处理
 */
public class AdInfoHelper {
    /** ReflectCaller 目标上接收广告信息的方法名 */
    public static final String REFLECT_METHOD_NAME = "onAdInfo";

    public static Object extractAdObject(Object ad) {
        if (!(ad instanceof MMAd)) {
            return null;
        }
        MMAd mmAd = (MMAd) ad;
        JSONObject info = new JSONObject();
        try {
            info.put("title", ad instanceof MMFeedAd ? ((MMFeedAd) ad).getTitle() : mmAd.getDspName());
            info.put("id", mmAd.getDspName());
            info.put("price", ut.Ք(mmAd.getWeight()));
        } catch (Exception e) {
            return null;
        }
        return info;
    }

    public static Object getAdInfo(Object ad) {
        return extractAdObject(ad);
    }

    public static String getAdTitle(Object info) {
        return info instanceof JSONObject ? ((JSONObject) info).optString("title", null) : null;
    }

    public static String getAdId(Object info) {
        return info instanceof JSONObject ? ((JSONObject) info).optString("id", null) : null;
    }

    public static int getPrice(Object info) {
        return info instanceof JSONObject ? ((JSONObject) info).optInt("price", -1) : -1;
    }

    public static void applyBidResult(MMFullScreenInterstitialAd ad, boolean refresh, boolean retry, boolean preload) {
        AdLoader.log("bid result " + ad.getDspName() + " refresh=" + refresh + " retry=" + retry + " preload=" + preload);
    }

    public static void setInteractive(MMFullScreenInterstitialAd ad, boolean interactive) {
        AdLoader.log("interactive " + ad.getDspName() + " " + interactive);
    }

    public static void releaseAd(MMFullScreenInterstitialAd ad) {
        if (ad != null) {
            ad.onDestroy();
        }
    }

    /** 把广告视图包进一层按 gravity 摆放的容器; top/bottom 为上下阴影的可见性, -1 为不加 */
    public static View wrapAdView(View view, View inner, int gravity, int top, int bottom) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        wrapper.setLayoutParams(lp != null ? lp : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        wrapper.addView(view);
        AdLoader.log("wrapped ad view, shadows " + top + "/" + bottom + (inner == view ? ", same inner view" : ""));
        return wrapper;
    }
}
