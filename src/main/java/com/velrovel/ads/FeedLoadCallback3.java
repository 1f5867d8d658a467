/*
 * Receives the result of a feed-ad load. On an error, or when no usable ad arrives, it reports
 * code 3 through AdLoader's static notifiers and tracks the event. Otherwise it takes the first ad
 * and settles its position id, title and id. It then binds the ad into a FeedAdView, with an
 * interaction listener and a close listener that both hold this object, and adds the view as a
 * white banner to the window's decor view. The fields positionId, title, adId and cached are
 * rewritten on each successful load before the view is bound.
 */
package com.velrovel.ads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

/**
 * 信息流广告以横幅展示: 广告视图 + 关闭按钮, 放在窗口底部 (位置随 loader.gravity)
 */
public class FeedLoadCallback3 extends AdLoadCallbackBase {

    public final AdLoader loader;
    public final AdCallback callback;
    public final Activity activity;
    public final String scene;
    public String positionId;
    public String title;
    public String adId;
    public boolean cached = false;

    public FeedLoadCallback3(AdLoader loader, String positionId, AdCallback callback, Activity activity, String scene) {
        this.loader = loader;
        this.callback = callback;
        this.activity = activity;
        this.scene = scene;
        this.positionId = positionId;
        // onFeedAdLoaded restores positionId from this value on every load, so an id taken from
        // one ad's config does not carry over to the next ad.
        this.defaultPositionId = positionId;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        // Reports code 3 with the SDK's external error code, then tracks the failure under the
        // default position id, since no ad has supplied another.
        AdLoader.notifyLoadError(loader, callback, 3, mmAdError.externalErrorCode);
        loader.trackLoadError(activity, defaultPositionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), scene, 3,
                AdErrorFormatter.formatError(mmAdError, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> adList) {
        // Only the first ad of the list is used; a null or empty list leaves ad null and leads
        // into the failure branch below.
        MMFeedAd ad = adList != null && !adList.isEmpty() ? adList.get(0) : null;
        // An expired ad is rejected only while the loader's checkExpired switch is on. Both
        // rejections report state 3 and track with whatever title and adId an earlier load left
        // behind.
        if (ad == null || (loader.checkExpired && ad.isExpired())) {
            AdLoader.reportAdState(loader, callback, 3);
            loader.trackAd(activity, defaultPositionId, title, adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), scene, 3, "");
            return;
        }
        // Reset first, so that an override from an earlier ad does not persist when this ad has no
        // config.
        positionId = defaultPositionId;
        // With useConfigPosition on, the ad's own config position id replaces the one given to the
        // constructor.
        if (loader.useConfigPosition && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }
        Object info = AdInfoHelper.extractAdObject(ad);
        title = AdInfoHelper.getAdTitle(info);
        adId = AdInfoHelper.getAdId(info);
        cached = AdConfigHelper.isCached(activity, adId);
        // Falls back to the SDK's own title when the extracted info gives a null or empty one.
        if (TextUtils.isEmpty(title)) {
            title = ad.getTitle();
        }

        String desc = ad.getDspName() + ut.ooOOooOo(new byte[]{}, new byte[]{}) + ad.getWeight();
        FeedAdView adView = new FeedAdView(activity, 5);
        adView.bindAd(ad, new AdListenerWrapper(new FeedBannerAdListener(this, desc, ad.getInteractionType())),
                new BannerCloseListener(this));

        FrameLayout banner = new AdContainerLayout(activity);
        banner.setBackgroundColor(Color.WHITE);
        banner.addView(adView);
        loader.onAdInteraction(1);
        loader.bannerView = banner;
        // Wrap-content on both axes, placed inside the decor view by loader.gravity, with equal
        // left and right margins.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, loader.gravity);
        lp.leftMargin = lp.rightMargin = ut.Ɩ(activity, 10.0f);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(banner, lp);
    }
}
