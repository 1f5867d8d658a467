/*
 * Handles the load result of a full-screen interstitial. On success it reads the ad's title, id
 * and price, decides through several loader checks whether the ad counts as shown, makes it the
 * loader's current full-screen ad, attaches an interaction listener and shows it. Shared state
 * lives on the AdLoader (fullScreenAd, stateListener, cache and state fields), which this callback
 * reads and changes. Its own fields hold the latest ad's details for the FullScreenAdListener it
 * builds. A load error, a null ad or an expired ad reports state 3 and tracks an error against the
 * default position.
 */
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
    public final String scene;
    public final boolean closeOnShow;
    /**
     * Passed unchanged to AdLoader.reportResult after each accepted load.
     */
    public final int fadeLevel;
    public String positionId;
    public boolean adShown;
    public Object adInfo;
    public String title;
    public String adId;
    /**
     * Starts at -1; the reflective fallback sets only title and id, so price and cached keep their
     * earlier values on that path.
     */
    public int price = -1;
    public boolean secondaryReported = false;
    public boolean rewardReported = false;
    public boolean cached = false;

    public FullScreenLoadCallback(AdLoader loader, String positionId, AdCallback callback,
                                  Activity activity, String scene, boolean closeOnShow, int fadeLevel) {
        this.adLoader = loader;
        this.callback = callback;
        this.activity = activity;
        this.scene = scene;
        this.closeOnShow = closeOnShow;
        this.fadeLevel = fadeLevel;
        this.positionId = positionId;
        // defaultPositionId keeps the constructor's position, so each load starts again from it
        // and errors are tracked against it even after a config override.
        this.defaultPositionId = positionId;
        this.adShown = false;
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        // Expiry is checked only when the loader's checkExpired is set; a null ad short-circuits
        // before isExpired is called.
        if (ad == null || (adLoader.checkExpired && ad.isExpired())) {
            AdLoader.reportAdState(adLoader, callback, 3);
            adLoader.trackLoadError(activity, defaultPositionId,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}),
                    scene, 3,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}));
            return;
        }
        if (adLoader.stateListener != null) adLoader.stateListener.onLoadStart();
        adLoader.resetState();
        // positionId is reset on each load so an earlier config override does not carry over; it
        // is replaced only when useConfigPosition is on and the ad has a config.
        this.positionId = defaultPositionId;
        if (adLoader.useConfigPosition && ad.getConfig() != null) {
            this.positionId = ad.getConfig().adPositionId;
        }

        this.adInfo = AdInfoHelper.extractAdObject(ad);
        if (adInfo != null) {
            title = AdInfoHelper.getAdTitle(adInfo);
            adId = AdInfoHelper.getAdId(adInfo);
            price = AdInfoHelper.getPrice(adInfo);
            cached = AdConfigHelper.isCached(activity, adId);
            // Binding for bidding needs both the global switch and bidding enabled for slot 2.
            if (adLoader.isAdEnabled()
                    && adLoader.isBiddingEnabled(2)) {
                AdLoader.bindBiddingAd(adLoader, adInfo);
            }
        } else if (ReflectCaller.getInstance().isAvailable()) {
            // Fall back to reading the ad info reflectively
            Object reflectedInfo = ReflectCaller.invoke(
                    ReflectCaller.getInstance().target,
                    AdInfoHelper.REFLECT_METHOD_NAME,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}),
                    new Class[]{MMFullScreenInterstitialAd.class},
                    new Object[]{ad}
            );
            // Any other result, including null, leaves title and id as they were.
            JSONObject json = (reflectedInfo instanceof JSONObject) ? (JSONObject) reflectedInfo : null;
            if (json != null) {
                title = AdInfoHelper.getAdTitle(json);
                adId = AdInfoHelper.getAdId(json);
            }
        }

        // Three checks run in order, each only while adShown is still false: a bidding show, a
        // source check on cacheKey, then an ad or source cache for this position. adShown is set
        // false only in the constructor, and this method only ever sets it to true.
        if (adLoader.isEnabledFor(2)) {
            if (AdSwitchConfig.getInstance().enabled
                    && adLoader.tryShowBidding(activity, 2, positionId, title, adId, ut.Ք(ad.getWeight()), price, cached)) {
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

        // The previous ad is destroyed before it is replaced, so the loader keeps one live
        // full-screen ad.
        if (adLoader.fullScreenAd != null) adLoader.fullScreenAd.onDestroy();
        adLoader.fullScreenAd = ad;
        if (adLoader.stateListener != null)
            adLoader.stateListener.onLoadSuccess(positionId, title, adId, price, cached);
        // With ads enabled, the state is reset only when the active listener equals the state
        // listener (Objects.equals treats two nulls as equal). With ads disabled, it is reset
        // whenever needShow is set.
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
        // A successful cache load turns off retry and preload for the new listener, but
        // auto-refresh is read either way.
        boolean cachedShown = false;
        if (adLoader.hasCachedSource(2)) {
            cachedShown = adLoader.tryLoadCache(activity, 2,
                    positionId, title, adId, ut.Ք(ad.getWeight()), price);
        }
        boolean shouldRefresh = adLoader.isAutoRefresh(2);
        boolean shouldRetry = !cachedShown && adLoader.shouldRetry(2);
        boolean shouldPreload = !cachedShown && adLoader.needPreload(2);
        FullScreenAdListener interactionListener = new FullScreenAdListener(this, dspName, shouldRefresh, shouldRetry, shouldPreload);
        ad.setInteractionListener(new InteractionListenerWrapper(interactionListener));
        AdLoader.reportResult(adLoader, adShown, fadeLevel, shouldPreload, shouldRefresh, 2);
        // The ad is marked interactive only when preloadSlot passes the source check for slot 2.
        if (adLoader.checkAdSource(adLoader.preloadSlot, 2, true)) {
            AdInfoHelper.setInteractive(ad, true);
        }
        // showAd runs on every load that passes the null and expiry check, even when adShown is
        // still false.
        ad.showAd(activity);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
        // The callback gets only the external error code, while tracking gets the fully formatted
        // error.
        String errorCode = error.externalErrorCode;
        AdLoader.notifyLoadError(adLoader, callback,
                3, errorCode);
        adLoader.trackLoadError(activity, defaultPositionId,
                ut.ooOOooOo(new byte[]{}, new byte[]{}),
                scene, 3,
                AdErrorFormatter.formatError(error, ""));
    }
}
