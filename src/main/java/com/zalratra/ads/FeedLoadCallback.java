package com.zalratra.ads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.velrovel.ads.AdContainerLayout;
import com.velrovel.ads.AdListenerWrapper;
import com.velrovel.ads.FeedAdView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class FeedLoadCallback extends AdLoadCallbackBase {

    public final AdLoader adLoader;
    public final AdCallback callback;
    public final Activity activity;
    public final String tag;
    public final int blurLevel;
    public String positionId;
    public String title;
    public String sourceId;
    public int price = -1;
    public boolean isBidding = false;

    public FeedLoadCallback(AdLoader adLoader, String positionId, AdCallback callback, Activity activity, String tag, int blurLevel) {
        this.adLoader = adLoader;
        this.callback = callback;
        this.activity = activity;
        this.tag = tag;
        this.blurLevel = blurLevel;
        this.positionId =positionId;
        this.defaultPositionId = positionId;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> mmFeedAds) {
        MMFeedAd feedAd = (mmFeedAds != null && mmFeedAds.size() > 0) ? mmFeedAds.get(0) : null;
        if (feedAd != null) {
            if (!(adLoader.checkExpired && feedAd.isExpired())) {
                adLoader.clearPreviousAd();
                adLoader.stopTimeoutTimer();
                adLoader.feedAd = feedAd;
                String adInfo = feedAd.getDspName() + ut.ooOOooOo(new byte[]{}, new byte[]{}) + feedAd.getWeight();
                
                positionId = defaultPositionId;
                if (adLoader.useConfigPositionId && feedAd.getConfig() != null) {
                    positionId = feedAd.getConfig().adPositionId;
                }
                
                Object feedInfo = AdInfoHelper.extractFeedInfo(feedAd);
                if (feedInfo != null) {
                    title = AdInfoHelper.getTitle(feedInfo);
                    sourceId = AdInfoHelper.getSourceId(feedInfo);
                    price = AdInfoHelper.getPrice(feedInfo);
                    isBidding = AdConfigHelper.isBiddingSource(activity, sourceId);
                    
                    if (adLoader.isWaterfallEnabled() && adLoader.isBiddingEnabled(3)) {
                        AdLoader.applyBidData(adLoader, feedInfo);
                    }
                }
                
                int interactionType = feedAd.getInteractionType();
                if (TextUtils.isEmpty(title)) {
                    title = adLoader.feedAd.getTitle();
                }
                
                if (adLoader.canUseCache(3) && AdSwitchConfig.getInstance().enabled && 
                    adLoader.tryLoadFromCache(activity, 3, positionId, title, sourceId, ut.Ք(feedAd.getWeight()), price, isBidding)) {
                    AdLoader.reportCallback(adLoader, callback, 3);
                    adLoader.handleCachedFeedAd(activity, defaultPositionId, callback, tag, feedAd);
                    adLoader.reportEvent(activity, positionId, title, sourceId, ut.ooOOooOo(new byte[]{}, new byte[]{}), tag, 3, ut.ooOOooOo(new byte[]{}, new byte[]{}) + isBidding);
                    return;
                }
                
                FeedAdView feedAdView = new FeedAdView(activity, 5);
                feedAdView.bindAd(feedAd, new AdListenerWrapper(new RetryAdInteractionListener(this, adInfo, interactionType)), new RetryClickListener(this));

                FrameLayout adContainer = new AdContainerLayout(activity);
                FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                adContainerParams.gravity = Gravity.CENTER;
                adContainer.setLayoutParams(adContainerParams);

                FrameLayout innerContainer = new AdContainerLayout(activity);
                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                contentParams.gravity = Gravity.CENTER;
                innerContainer.setLayoutParams(contentParams);
                adContainer.addView(innerContainer);

                adLoader.removeContainer(adLoader.adContainer);
                adLoader.adContainer = adContainer;

                if (adLoader.isWaterfallEnabled() && blurLevel > 0 && adLoader.isBlurEnabled(blurLevel)) {
                    adLoader.applyBlur(adContainer, 0.1f);
                    adLoader.applyBlur(innerContainer, 0.1f);
                } else {
                    innerContainer.setBackgroundColor(Color.WHITE);
                }

                innerContainer.addView(feedAdView);
                
                FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                containerLayoutParams.gravity = Gravity.CENTER;
                if (adLoader.isWaterfallEnabled()) {
                    containerLayoutParams.gravity = adLoader.feedGravity;
                } else {
                    containerLayoutParams.gravity = Gravity.CENTER;
                }
                containerLayoutParams.leftMargin = ut.Ɩ(activity, 10.0f);
                containerLayoutParams.rightMargin = ut.Ɩ(activity, 10.0f);

                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                ViewGroup targetContainer = decorView;
                
                boolean skipBottomContainer = AdSwitchConfig.getInstance().enabled;
                if (adLoader.isWaterfallEnabled() && !skipBottomContainer) {
                    targetContainer = AdContainerHelper.getInstance().getContainer(activity, Gravity.BOTTOM, decorView);
                }
                
                targetContainer.addView(adLoader.adContainer, containerLayoutParams);
                return;
            }
        }
        AdLoader.reportCallback(adLoader, callback, 3);
        adLoader.reportEvent(activity, defaultPositionId, title, sourceId, ut.ooOOooOo(new byte[]{}, new byte[]{}), tag, 3, "");
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        AdLoader.reportErrorCode(adLoader, callback, 3, mmAdError.externalErrorCode);
        adLoader.reportLoadError(activity, defaultPositionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), tag, 3, AdErrorFormatter.format(mmAdError, ""));
    }

}
