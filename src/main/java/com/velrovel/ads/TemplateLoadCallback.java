package com.velrovel.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class TemplateLoadCallback extends AdLoaderBase {
    public final Activity activity;
    public final AdLoader adLoader;
    public final AdCallback callback;
    public final ViewGroup container;
    public final int fadeLevel;
    public final String slotId;
    public FrameLayout adContainer;
    public final int adWidth;
    public boolean adShown;
    public String adTitle;
    public String adId;
    public int ecpm = -1;
    public boolean hasCache = false;
    public String positionId = "";

    public TemplateLoadCallback(AdLoader loader, String posId, Activity act, int fadeLevel, int width, AdCallback cb, String slot, ViewGroup parent) {
        this.adLoader = loader;
        this.activity = act;
        this.fadeLevel = fadeLevel;
        this.adWidth = width;
        this.callback = cb;
        this.slotId = slot;
        this.container = parent;
        this.positionId = posId;
        this.defaultPositionId = posId;
        this.adShown = false;
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        String errorCode = "";
        if (error != null) {
            errorCode = error.externalErrorCode;
        }
        AdLoader.notifyLoadError(adLoader, callback, 3, errorCode);
        adLoader.trackLoadError(activity, defaultPositionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), slotId, 3, AdErrorFormatter.formatError(error, ""));
        removeAdView(true);
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> adList) {
        MMTemplateAd template = null;
        if (adList != null && adList.size() > 0) {
            template = adList.get(0);
        }
        if (template == null || (adLoader.checkExpired && template.isExpired())) {
            AdLoader.reportAdState(adLoader, callback, 3);
            adLoader.trackAd(activity, defaultPositionId, adTitle, adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), slotId, 3, "");
            return;
        }
        positionId = defaultPositionId;
        if (adLoader.useConfigPosition && template.getConfig() != null) {
            positionId = template.getConfig().adPositionId;
        }
        Object adObject = AdInfoHelper.getAdInfo(template);
        if (adObject != null) {
            adTitle = AdInfoHelper.getAdTitle(adObject);
            adId = AdInfoHelper.getAdId(adObject);
            ecpm = AdInfoHelper.getPrice(adObject);
            hasCache = AdConfigHelper.isCached(activity, adId);
            if (adLoader.isAdEnabled() && adLoader.isBiddingEnabled(7)) {
                AdLoader.bindBiddingAd(adLoader, adObject);
            }
        }
        if (adLoader.isEnabledFor(7)) {
            if (AdSwitchConfig.getInstance().enabled && adLoader.tryShowBidding(activity, 7, positionId, adTitle, adId, ut.Ք(template.getWeight()), ecpm, hasCache)) {
                this.adShown = true;
            }
        }
        if (!this.adShown && adLoader.isAdEnabled() && adLoader.checkAdSource(adLoader.biddingConfig, 7, true)) {
            this.adShown = true;
        }
        if (!this.adShown && adLoader.isAdEnabled() && (AdCacheManager.AdStrategyHolder.INSTANCE.hasAdCache(adLoader.cachedAds, positionId, 7) || AdCacheManager.AdStrategyHolder.INSTANCE.hasSourceCache(adLoader.cachedSources, positionId, 7))) {
            this.adShown = true;
        }
        boolean cacheHit = false;
        if (adLoader.hasCachedSource(7) && adLoader.tryLoadCache(activity, 7, positionId, adTitle, adId, ut.Ք(template.getWeight()), ecpm)) {
            cacheHit = true;
        }
        boolean realtimeEnabled = adLoader.hasRealtimeSource(7);
        boolean fallbackEnabled = !cacheHit && adLoader.canFallbackSource(7);
        int source = -1;
        int realtimeSource = (cacheHit || !adLoader.isAdEnabled() || !fallbackEnabled) ? -1 : 7;
        if (!cacheHit && adLoader.isAdEnabled() && realtimeEnabled) {
            source = 7;
        }
        boolean configHit = false;
        if (adLoader.isAdEnabled() && realtimeSource < 0 && source < 0 && this.fadeLevel <= 0 && (configHit = adLoader.checkAdSource(adLoader.fullConfig, 7, true))) {
            this.adShown = true;
        }
        String trackKey = template.getDspName() + ut.ooOOooOo(new byte[]{}, new byte[]{}) + template.getWeight();
        AdListenerWrapper2 listenerWrapper = new AdListenerWrapper2(new TemplateAdListener(this, trackKey, realtimeEnabled, fallbackEnabled));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = adLoader.gravity;
        if (this.adShown && adLoader.isAdEnabled()) {
            ViewGroup windowRoot = (ViewGroup) activity.getWindow().getDecorView();
            boolean switchOn = AdSwitchConfig.getInstance().enabled;
            ViewGroup adParent = windowRoot;
            if (adLoader.isAdEnabled() && !switchOn) {
                adParent = AdContainerHelper.getInstance().createContainer(activity, adLoader.gravity, windowRoot);
            }
            if (adLoader.currentTemplate != null) {
                adLoader.currentTemplate.destroy();
            }
            adLoader.currentTemplate = template;
            adLoader.removeView(adLoader.currentView);
            adLoader.currentView = adContainer;
            adParent.addView(adLoader.currentView, 0, params);
            template.showAd(listenerWrapper);
            if (adLoader.isAdEnabled() && configHit) {
                AdLoader.reportAdState(adLoader, callback, 8888);
                return;
            }
            return;
        }
        removeAdView(true);
        AdLoader.AdStateListener adStateListener = adLoader.stateListener;
        if (adStateListener != null) {
            adStateListener.onAdReady(positionId, adTitle, adId, ecpm, hasCache);
        }
        boolean switchOn = AdSwitchConfig.getInstance().enabled;
        ViewGroup adParent = container;
        if (adLoader.isAdEnabled() && !switchOn) {
            adParent = AdContainerHelper.getInstance().createContainer(activity, Gravity.BOTTOM, container);
        }
        adContainer.setLayoutParams(params);
        View contentView = adContainer;
        if (adLoader.checkAdSource(adLoader.nativeConfig, 7, true)) {
            contentView = AdInfoHelper.wrapAdView(adContainer, adContainer, adLoader.gravity, realtimeSource, source);
        } else if (adLoader.checkAdSource(adLoader.bannerConfig, 7, true)) {
            contentView = AdInfoHelper.wrapAdView(adContainer, null, adLoader.gravity, realtimeSource, source);
        }
        adLoader.lastTemplateAd = template;
        adLoader.removeView(adLoader.currentAdView);
        adLoader.currentAdView = contentView;
        adParent.addView(contentView);
        template.showAd(listenerWrapper);
    }

    @Override
    public void onAdResponse(AdResponse response) {
        List<MMTemplateAd> templateAdList = response.ads;
        AdContainerLayout templateContainer = new AdContainerLayout(activity);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        templateContainer.setLayoutParams(containerParams);
        AdContainerLayout innerContainer = new AdContainerLayout(activity);
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        innerParams.gravity = Gravity.CENTER;
        innerContainer.setLayoutParams(innerParams);
        templateContainer.addView(innerContainer);
        innerContainer.setBackgroundColor(Color.WHITE);
        adLoader.removeView(adContainer);
        adContainer = templateContainer;
        if (adLoader.isAdEnabled() && fadeLevel > 0 && adLoader.isFadeEnabled(fadeLevel)) {
            adLoader.setViewAlpha(templateContainer, 0.1f);
            adLoader.setViewAlpha(innerContainer, 0.1f);
        } else {
            innerContainer.setBackgroundColor(Color.WHITE);
        }
        innerContainer.addView(response.view, new ViewGroup.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (adLoader.isAdEnabled() && !(adLoader.hasCachedSource(7) && adLoader.tryLoadCache(activity, 7, positionId, adTitle, adId, 0L, ecpm)) && adLoader.shouldShowLabel(7)) {
            // Label in the top-right corner, with a small icon view below it
            Context context = innerContainer.getContext();
            TextView labelView = new TextView(context);
            labelView.setBackgroundColor(Color.GRAY);
            labelView.setText(ut.ooOOooOo(new byte[]{}, new byte[]{}));
            labelView.setTextSize(12.0f);
            labelView.setTextColor(Color.WHITE);
            int labelPadding = ut.oOooooO0(2.0f, context);
            labelView.setPadding(labelPadding, labelPadding, labelPadding, labelPadding);
            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            labelParams.gravity = Gravity.TOP | Gravity.RIGHT;
            labelParams.topMargin = labelParams.rightMargin = (int) AdErrorFormatter.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, adLoader.getMarginDp(7, 4));
            innerContainer.addView(labelView, labelParams);
            int iconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, context.getResources().getDisplayMetrics());
            int iconMargin = (int) AdErrorFormatter.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 25.0f);
            int iconSize = (int) AdErrorFormatter.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            View iconView = new CloseIconView(context);
            iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.rightMargin = iconMargin;
            iconParams.topMargin = iconMargin;
            iconParams.gravity = Gravity.TOP | Gravity.RIGHT;
            innerContainer.addView(iconView, iconParams);
        }
        onTemplateAdLoaded(templateAdList);
    }

    public final void removeAdView(boolean childModified) {
        if (adContainer != null) {
            adLoader.removeView(adContainer);
        }
        adLoader.resetSource(7);
        if (childModified) {
            adLoader.markSourceFailed(7);
        }
    }
}
