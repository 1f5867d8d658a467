package com.velrovel.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Objects;

import org.json.JSONObject;

public class FullScreenLoadCallback extends BaseAdCallback {
    public final AdLoader adLoader;
    public final AdCallback callback;
    public final Activity activity;
    public final String slotId;
    public final boolean flag;
    public final int slot;
    public String positionId;
    public boolean adShown;
    public Object nativeAd;
    public String adSource;
    public String adId;
    public int priority = -1;
    public boolean biddingWin = false;
    public boolean isBidding = false;
    public boolean isWinner = false;

    public FullScreenLoadCallback(AdLoader loader, String adType, AdCallback cb,
                                  Activity activity, String slotId, boolean flag, int slot) {
        this.adLoader = loader;
        this.callback = cb;
        this.activity = activity;
        this.slotId = slotId;
        this.flag = flag;
        this.slot = slot;
        this.positionId = adType;
        this.adType = adType;
        this.adShown = false;
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        if (ad == null || (adLoader.checkExpired && ad.isExpired())) {
            AdLoader.reportAdState(adLoader, callback, 3);
            adLoader.trackLoadError(activity, adType,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}),
                    slotId, 3,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}));
            return;
        }
        if (adLoader.stateListener != null) adLoader.stateListener.onLoadStart();
        adLoader.resetState();
        this.positionId = adType;
        if (adLoader.useConfigPosition && ad.getConfig() != null) {
            this.positionId = ad.getConfig().adPositionId;
        }

        this.nativeAd = AdInfoHelper.extractAdObject(ad);
        if (nativeAd != null) {
            adSource = AdInfoHelper.getAdTitle(nativeAd);
            adId = AdInfoHelper.getAdId(nativeAd);
            priority = AdInfoHelper.getPrice(nativeAd);
            isWinner = AdConfigHelper.isCached(activity, adId);
            if (adLoader.isAdEnabled()
                    && adLoader.isBiddingEnabled(2)) {
                AdLoader.bindBiddingAd(adLoader, nativeAd);
            }
        } else if (ReflectCaller.getInstance().isAvailable()) {
            // Fall back to reading the ad info reflectively
            Object adInfo = ReflectCaller.invoke(
                    ReflectCaller.getInstance().target,
                    AdInfoHelper.REFLECT_METHOD_NAME,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}),
                    new Class[]{MMFullScreenInterstitialAd.class},
                    new Object[]{ad}
            );
            JSONObject json = (adInfo instanceof JSONObject) ? (JSONObject) adInfo : null;
            if (json != null) {
                adSource = AdInfoHelper.getAdTitle(json);
                adId = AdInfoHelper.getAdId(json);
            }
        }

        if (adLoader.isEnabledFor(2)) {
            int configState = AdConfigHelper.configState;
            if (AdSwitchConfig.getInstance().enabled
                    && adLoader.tryShowBidding(activity, 2, positionId, adSource, adId, ut.Ք(ad.getWeight()), priority, isWinner)) {
                adShown = true;
            }
        }
        if (!adShown && adLoader.isAdEnabled()
                && adLoader.checkAdSource(adLoader.cacheKey, 2, true)) {
            adShown = true;
        }
        if (!adShown && adLoader.isAdEnabled()) {
            AdCacheManager cacheMgr = AdCacheManager.AdStrategyHolder.INSTANCE;
            if (cacheMgr.hasAdCache(adLoader.cachedAds, positionId, 2)
                    || cacheMgr.hasSourceCache(adLoader.cachedSources, positionId, 2)) {
                adShown = true;
            }
        }

        if (adLoader.fullScreenAd != null) adLoader.fullScreenAd.onDestroy();
        adLoader.fullScreenAd = ad;
        if (adLoader.stateListener != null)
            adLoader.stateListener.onLoadSuccess(positionId, adSource, adId, priority, isWinner);
        if (adLoader.needShow) {
            if (adLoader.isAdEnabled()) {
                if (Objects.equals(adLoader.activeListener, adLoader.stateListener)) {
                    adLoader.updateState(0);
                }
            } else {
                adLoader.updateState(0);
            }
        }

        String dspName = ad.getDspName()
                + ut.ooOOooOo(new byte[]{}, new byte[]{})
                + ad.getWeight();
        boolean cachedShown = false;
        if (adLoader.hasCachedSource(2)) {
            cachedShown = adLoader.tryLoadCache(activity, 2,
                    positionId, adSource, adId, ut.Ք(ad.getWeight()), priority);
        }
        boolean shouldRefresh = adLoader.isAutoRefresh(2);
        boolean shouldRetry = !cachedShown && adLoader.shouldRetry(2);
        boolean shouldPreload = !cachedShown && adLoader.needPreload(2);
        FullScreenAdListener interactionListener = new FullScreenAdListener(this, dspName, shouldRefresh, shouldRetry, shouldPreload);
        ad.setInteractionListener(new InteractionListenerWrapper(interactionListener));
        AdLoader.reportResult(adLoader, adShown, slot, shouldPreload, shouldRefresh, 2);
        if (adLoader.checkAdSource(adLoader.preloadSlot, 2, true)) {
            AdInfoHelper.setInteractive(ad, true);
        }
        ad.showAd(activity);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
        String errorCode = error.externalErrorCode;
        AdLoader.notifyLoadError(adLoader, callback,
                3, errorCode);
        adLoader.trackLoadError(activity, adType,
                ut.ooOOooOo(new byte[]{}, new byte[]{}),
                slotId, 3,
                AdErrorFormatter.formatError(error, ""));
    }
}
