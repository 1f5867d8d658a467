package com.velrovel.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.wc.qmah.ContainerLayout;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class TemplateAdLoader2 extends AdLoaderBase{
    public MMTemplateAd templateAd;    //广告资源
    public View adView;    //广告View
    public ViewGroup adContainer;
    public final AdLoader adLoader;
    public final String initialPositionId;
    public final Activity activity;
    public final AdSettings.Style config;
    public final int adWidth;
    public final AdCallback callback;
    public final String slotId;
    public final int heightUnit;
    public final ViewGroup primaryContainer;
    public final ViewGroup secondaryContainer;
    public String positionId;
    public String adTitle;
    public String adId;
    public int adPrice = -1;
    public boolean cached = false;
    public TemplateAdLoader2(AdLoader adLoader, String positionId, Activity activity, AdSettings.Style config, int adWidth, AdCallback callback, String slotId, int heightUnit, ViewGroup primaryContainer, ViewGroup secondaryContainer) {
        this.adLoader = adLoader;
        this.initialPositionId = positionId;
        this.activity = activity;
        this.config = config;
        this.adWidth = adWidth;
        this.callback = callback;
        this.slotId = slotId;
        this.heightUnit = heightUnit;
        this.primaryContainer = primaryContainer;
        this.secondaryContainer = secondaryContainer;

        this.positionId = positionId;
    }


    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        MMTemplateAd ad = null;
        if (ads != null && ads.size() > 0) {
            ad = ads.get(0);
        }

        if (ad == null || (adLoader.checkExpired && ad.isExpired())) {
            AdLoader.reportAdState(adLoader, callback, 3);
            adLoader.trackAd(activity, initialPositionId, adTitle, adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), slotId, 3, "");
            return;
        }

        positionId = initialPositionId;

        if (adLoader.useConfigPosition && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }

        Object adInfo = AdInfoHelper.getAdInfo(ad);
        if (adInfo != null) {
            adTitle = AdInfoHelper.getAdTitle(adInfo);
            adId = AdInfoHelper.getAdId(adInfo);
            adPrice = AdInfoHelper.getPrice(adInfo);
            cached = AdConfigHelper.isCached(activity, adId);

            if (adLoader.isAdEnabled()) {
                if (adLoader.isBiddingEnabled(8)) {
                    AdLoader.bindBiddingAd(adLoader, adInfo);
                }
            }
        }

        boolean useCache = false;
        if (adLoader.isEnabledFor(8)) {
            if (AdSwitchConfig.getInstance().enabled) {
                useCache = adLoader.tryShowBidding(activity, 8, positionId, adTitle, adId, ut.Ք(ad.getWeight()), adPrice, cached);
                if (!useCache && config.cornerRadius > 0 && adLoader.canUseCache(activity)) {
                    useCache = true;
                }
            }
        }

        if (!useCache && adLoader.isAdEnabled()) {
            if (adLoader.checkAdSource(adLoader.cacheRules, 8, true)) {
                useCache = true;
            }
        }

        if (!useCache && adLoader.isAdEnabled()) {
            if (AdCacheManager.AdStrategyHolder.INSTANCE.hasAdCache(adLoader.cachedAds, positionId, 8)
                    || AdCacheManager.AdStrategyHolder.INSTANCE.hasSourceCache(adLoader.cachedSources, positionId, 8)
            ) {
                useCache = true;
            }
        }

        final String infoStr = ad.getDspName() + ut.ooOOooOo(new byte[]{}, new byte[]{}) + ad.getWeight();
        AdListenerWrapper2 adListenerWrapper = new AdListenerWrapper2(new TemplateAdListener(this, infoStr));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = adLoader.isAdEnabled() ? adLoader.gravity : Gravity.CENTER;
        params.leftMargin = ut.Ɩ(activity, 10);
        params.rightMargin = ut.Ɩ(activity, 10);
        params.bottomMargin = ut.Ɩ(activity, config.marginUnits * heightUnit);

        ViewGroup parent = useCache && adLoader.isAdEnabled() ? primaryContainer : secondaryContainer;

        boolean cacheHit = false;
        if (adLoader.hasCachedSource(8)) {
            cacheHit = adLoader.tryLoadCache(activity, 8, positionId, adTitle, adId, ut.Ք(ad.getWeight()), adPrice);
        }
        boolean bottomShadowEnabled = adLoader.isBottomShadowEnabled(8);
        boolean topShadowEnabled = !cacheHit && adLoader.isTopShadowEnabled(8);
        int topShadowDisplay = -1;
        int bottomShadowDisplay = -1;
        if (!cacheHit && adLoader.isAdEnabled() && topShadowEnabled) {
            topShadowDisplay = View.GONE;
        }
        if (!cacheHit && adLoader.isAdEnabled() && bottomShadowEnabled) {
            bottomShadowDisplay = View.GONE;
        }

        this.adContainer.setLayoutParams(params);
        View contentView = this.adContainer;
        if (!useCache) {
            if (adLoader.checkAdSource(adLoader.decorRules, 8, true)) {
                contentView = AdInfoHelper.wrapAdView(this.adContainer, null, adLoader.gravity, topShadowDisplay, bottomShadowDisplay);
            }
            destroyAd(true);
        }

        this.templateAd = ad;
        adLoader.loadedAds.add(this.templateAd);

        this.adLoader.removeFromParent(this.adView);
        this.adView = contentView;

        parent.addView(contentView);
        ad.showAd(adListenerWrapper);
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        String errorCode = error != null ? error.externalErrorCode : "";
        AdLoader.notifyLoadError(adLoader, callback, 3, errorCode);
        adLoader.trackAd(activity, initialPositionId, adTitle, adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), slotId, 3, AdErrorFormatter.formatError(error, ""));
    }

    @Override
    public void onAdResponse(AdResponse response) {
        List<MMTemplateAd> ads = response.ads;    //广告资源
        if (ads != null && ads.size() > 0) {
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.CENTER;
            FrameLayout outerContainer = new ContainerLayout(activity);
            outerContainer.setLayoutParams(containerParams);

            containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.CENTER;
            FrameLayout innerContainer = new ContainerLayout(activity);
            innerContainer.setLayoutParams(containerParams);

            outerContainer.addView(innerContainer);
            adContainer = outerContainer;

            if (adLoader.isAdEnabled() && config.cornerRadius > 0 && adLoader.isFadeEnabled(config.cornerRadius)) {
                adLoader.setViewAlpha(outerContainer, 0.1f);
                adLoader.setViewAlpha(innerContainer, 0.1f);
            } else {
                innerContainer.setBackgroundColor(Color.WHITE);
            }

            innerContainer.addView(response.view, new ViewGroup.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT));

            if (adLoader.isAdEnabled() && (!adLoader.hasCachedSource(8) || !adLoader.tryLoadCache(activity, 8, positionId, adTitle, adId, 0L, adPrice)) && adLoader.isBorderEnabled(8)) {
                adLoader.addBorder(innerContainer);
            }
            onTemplateAdLoaded(ads);
        } else {
            MMAdError error = new MMAdError(0);
            error.errorMessage = ut.ooOOooOo(new byte[]{}, new byte[]{});
            onTemplateAdLoadError(error);
        }

    }

    public final void destroyAd(boolean all) {
        try {
            adLoader.removeFromParent(adView);
            ViewParent parent = adView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                if (viewGroup.getChildCount() <= 0) {
                    adLoader.removeFromParent(viewGroup);
                }
            }
            if (all && templateAd != null) {
                templateAd.destroy();
                templateAd = null;
            }

        } catch (Throwable ignore) {
        }
    }
}
