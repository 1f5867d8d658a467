package com.velrovel.ads;

import android.os.SystemClock;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final boolean retry;
    public boolean clicked;
    public final FullScreenLoadCallback loadCallback;
    public final String desc;
    public final boolean refresh;
    public boolean shown;
    public final boolean preload;

    public FullScreenAdListener(FullScreenLoadCallback loadCallback, String desc, boolean refresh, boolean retry, boolean preload) {
        this.loadCallback = loadCallback;
        this.desc = desc;
        this.refresh = refresh;
        this.retry = retry;
        this.preload = preload;
        this.clicked = false;
        this.shown = false;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        if (this.shown) {
            return;
        }
        this.shown = true;
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 1);
        loadCallback.adLoader.trackAd(loadCallback.activity, loadCallback.positionId, loadCallback.title, loadCallback.adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.scene, 1, desc);
        if (loadCallback.adLoader.isAdEnabled() && !AdCacheManager.AdStrategyHolder.INSTANCE.hasAdCache(loadCallback.adLoader.cachedAds, loadCallback.positionId, 2) && (refresh || retry || preload)) {
            AdInfoHelper.applyBidResult(ad, refresh, retry, preload);
        }
        if (loadCallback.adLoader.isAdEnabled()) {
            if (loadCallback.adShown || loadCallback.closeOnShow || loadCallback.adLoader.isFadeEnabled(loadCallback.fadeLevel)) {
                loadCallback.adLoader.prepareNextAd();
            }
        }
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 4);
        if (this.clicked) {
            return;
        }
        this.clicked = true;
        loadCallback.adLoader.trackAd(loadCallback.activity, loadCallback.positionId, loadCallback.title, loadCallback.adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.scene, 4, loadCallback.adId);
        if (!loadCallback.rewardReported && loadCallback.adLoader.isAdEnabled() && loadCallback.adLoader.delayMs > 2000) {
            loadCallback.rewardReported = true;
            loadCallback.adLoader.showRewardDialog(loadCallback.activity, loadCallback.adLoader.delayMs);
        }
        if (!loadCallback.secondaryReported && !loadCallback.cached && loadCallback.adLoader.isAdEnabled()) {
            loadCallback.secondaryReported = true;
            loadCallback.adLoader.scheduleRetry(loadCallback.activity, loadCallback.positionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.adId, loadCallback.title, loadCallback.scene, 10000);
        }
        if (loadCallback.adLoader.isAdEnabled() && loadCallback.adLoader.checkAdSource(loadCallback.adLoader.videoConfig, 2, true)) {
            AdInfoHelper.releaseAd(loadCallback.adLoader.fullScreenAd);
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 2);
        loadCallback.adLoader.lastClosedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 5);
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 6);
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 3);
        loadCallback.adLoader.trackLoadError(loadCallback.activity, loadCallback.positionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.scene, 3, code + ut.ooOOooOo(new byte[]{}, new byte[]{}) + message);
    }
}
