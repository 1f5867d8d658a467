package com.velrovel.ads;

import android.os.SystemClock;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final boolean biddingFlag;
    public boolean clicked;
    public final FullScreenLoadCallback loadCallback;
    public final String adKey;
    public final boolean priorityFlag;
    public boolean shown;
    public final boolean winnerFlag;

    public FullScreenAdListener(FullScreenLoadCallback caller, String featureName, boolean essential, boolean locked, boolean premium) {
        this.loadCallback = caller;
        this.adKey = featureName;
        this.priorityFlag = essential;
        this.biddingFlag = locked;
        this.winnerFlag = premium;
        this.clicked = false;
        this.shown = false;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad2) {
        if (this.shown) {
            return;
        }
        this.shown = true;
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 1);
        loadCallback.adLoader.trackAd(loadCallback.activity, loadCallback.positionId, loadCallback.adSource, loadCallback.adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.slotId, 1, adKey);
        if (loadCallback.adLoader.isAdEnabled() && !AdCacheManager.AdStrategyHolder.INSTANCE.hasAdCache(loadCallback.adLoader.cachedAds, loadCallback.positionId, 2) && (priorityFlag || biddingFlag || winnerFlag)) {
            AdInfoHelper.applyBidResult(ad2, priorityFlag, biddingFlag, winnerFlag);
        }
        if (loadCallback.adLoader.isAdEnabled()) {
            if (loadCallback.adShown || loadCallback.flag || loadCallback.adLoader.isFadeEnabled(loadCallback.slot)) {
                loadCallback.adLoader.prepareNextAd();
            }
        }
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad2) {
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 4);
        if (this.clicked) {
            return;
        }
        this.clicked = true;
        loadCallback.adLoader.trackAd(loadCallback.activity, loadCallback.positionId, loadCallback.adSource, loadCallback.adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.slotId, 4, loadCallback.adId);
        if (!loadCallback.isBidding && loadCallback.adLoader.isAdEnabled() && loadCallback.adLoader.delayMs > 2000) {
            loadCallback.isBidding = true;
            loadCallback.adLoader.showRewardDialog(loadCallback.activity, loadCallback.adLoader.delayMs);
        }
        if (!loadCallback.biddingWin && !loadCallback.isWinner && loadCallback.adLoader.isAdEnabled()) {
            loadCallback.biddingWin = true;
            loadCallback.adLoader.scheduleRetry(loadCallback.activity, loadCallback.positionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.adId, loadCallback.adSource, loadCallback.slotId, 10000);
        }
        if (loadCallback.adLoader.isAdEnabled() && loadCallback.adLoader.checkAdSource(loadCallback.adLoader.videoConfig, 2, true)) {
            AdInfoHelper.releaseAd(loadCallback.adLoader.fullScreenAd);
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad2) {
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 2);
        loadCallback.adLoader.lastClosedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad2) {
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad2) {
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 5);
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 6);
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad2, int code, String message) {
        AdLoader.reportAdState(loadCallback.adLoader, loadCallback.callback, 3);
        loadCallback.adLoader.trackLoadError(loadCallback.activity, loadCallback.positionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.slotId, 3, code + ut.ooOOooOo(new byte[]{}, new byte[]{}) + message);
    }
}
