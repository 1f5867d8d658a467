/*
 * Turns template-ad events into result codes for an AdCallback, plus tracking calls. A show
 * reports 1 once; a click reports 4 every time but tracks once. A dismiss runs the closer, stamps
 * lastClosedTime and reports 2, and a render failure reports 3 with its code and message. The two
 * public constructors copy an owner's fields at construction time and differ only in the closer:
 * one destroys the ad through a TemplateAdLoader2, the other removes the view through a
 * TemplateLoadCallback.
 */
package com.velrovel.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;

/**
 * 模板广告事件: 回报结果码, 写日志, 关闭时撤下广告视图
 */
public class TemplateAdListener {
    public final AdLoader adLoader;
    public final AdCallback callback;
    public final Activity activity;
    public final String positionId;
    public final String title;
    public final String adId;
    public final String scene;
    public final String desc;
    public final Runnable closer;
    /**
     * These flags make repeated show or click events from the SDK report only once.
     */
    public boolean shown;
    public boolean clicked;

    public TemplateAdListener(TemplateAdLoader2 owner, String desc) {
        this(owner.adLoader, owner.callback, owner.activity, owner.positionId, owner.adTitle, owner.adId,
                owner.slotId, desc, () -> owner.destroyAd(true));
    }

    /**
     * realtime and fallback are appended to desc, e.g. "abc true/false".
     */
    public TemplateAdListener(TemplateLoadCallback owner, String desc, boolean realtime, boolean fallback) {
        this(owner.adLoader, owner.callback, owner.activity, owner.positionId, owner.adTitle, owner.adId,
                owner.slotId, desc + " " + realtime + "/" + fallback, () -> owner.removeAdView(false));
    }

    private TemplateAdListener(AdLoader adLoader, AdCallback callback, Activity activity, String positionId,
                               String title, String adId, String scene, String desc, Runnable closer) {
        this.adLoader = adLoader;
        this.callback = callback;
        this.activity = activity;
        this.positionId = positionId;
        this.title = title;
        this.adId = adId;
        this.scene = scene;
        this.desc = desc;
        this.closer = closer;
    }

    public void onAdShow() {
        if (!shown) {
            shown = true;
            report(1, desc);
        }
    }

    public void onAdClicked() {
        // The callback gets code 4 on every click; only the tracking call below is done once.
        AdLoader.reportAdState(adLoader, callback, 4);
        if (!clicked) {
            clicked = true;
            track(4, adId);
        }
    }

    public void onAdDismissed() {
        closer.run();
        // Stamped after the closer runs; elapsedRealtime counts from boot, including sleep, so it
        // is only compared with other elapsedRealtime values.
        adLoader.lastClosedTime = android.os.SystemClock.elapsedRealtime();
        report(2, "");
    }

    public void onAdRenderFail(int code, String message) {
        // There is no guard here, so each render failure is reported again.
        report(3, code + " " + message);
    }

    private void report(int code, String extra) {
        AdLoader.reportAdState(adLoader, callback, code);
        track(code, extra);
    }

    private void track(int code, String extra) {
        // The same tracking call serves every event; onAdClicked passes the adId as its extra
        // text.
        adLoader.trackAd(activity, positionId, title, adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), scene, code, extra);
    }
}
