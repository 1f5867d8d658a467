package com.zalratra.ads;

import android.os.SystemClock;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    public final FullScreenLoadCallback loadCallback;
    public final String adInfo;
    public final boolean muteEnabled;
    public final boolean closeEnabled;
    public final boolean skipEnabled;

    public FullScreenInteractionListener(FullScreenLoadCallback loadCallback, String adInfo, boolean muteEnabled, boolean closeEnabled, boolean skipEnabled) {
        this.loadCallback = loadCallback;
        this.adInfo = adInfo;
        this.muteEnabled = muteEnabled;
        this.closeEnabled = closeEnabled;
        this.skipEnabled = skipEnabled;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        if (!loadCallback.shown) {
            loadCallback.shown = true;
            AdLoader.reportCallback(loadCallback.adLoader, loadCallback.callback, 1);
            loadCallback.adLoader.reportEvent(loadCallback.activity, loadCallback.positionId, loadCallback.title, loadCallback.sourceId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.tag, 1, adInfo);
            
            if (loadCallback.adLoader.isWaterfallEnabled() && !AdCacheManager.AdStrategyHolder.INSTANCE.isCached(loadCallback.adLoader.adCache, loadCallback.positionId, 5) && (muteEnabled || closeEnabled || skipEnabled)) {
                AdInfoHelper.setPlayOptions(mmFullScreenInterstitialAd, muteEnabled, closeEnabled, skipEnabled);
            }
            
            if (loadCallback.adLoader.isWaterfallEnabled() && (loadCallback.isLoaded || loadCallback.autoPlay || loadCallback.adLoader.isBlurEnabled(loadCallback.blurLevel))) {
                loadCallback.adLoader.preloadNext();
            }
        }
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        AdLoader.reportCallback(loadCallback.adLoader, loadCallback.callback, 4);
        if (!loadCallback.clicked) {
            loadCallback.clicked = true;
            loadCallback.adLoader.reportEvent(loadCallback.activity, loadCallback.positionId, loadCallback.title, loadCallback.sourceId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.tag, 4, loadCallback.sourceId);
            
            if (!loadCallback.closeScheduled && loadCallback.adLoader.isWaterfallEnabled() && loadCallback.adLoader.closeDelayMs > 2000) {
                loadCallback.closeScheduled = true;
                loadCallback.adLoader.startCloseCountdown(loadCallback.activity, loadCallback.adLoader.closeDelayMs);
            }
            
            if (!loadCallback.secondaryReported && !loadCallback.isBiddingWin && loadCallback.adLoader.isWaterfallEnabled()) {
                loadCallback.secondaryReported = true;
                loadCallback.adLoader.reportTimeoutEvent(loadCallback.activity, loadCallback.positionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.sourceId, loadCallback.title, loadCallback.tag, 10000);
            }
            
            if (loadCallback.adLoader.isWaterfallEnabled() && loadCallback.adLoader.isEnabled(loadCallback.adLoader.reportStrategy, 5, true)) {
                AdInfoHelper.recycle(loadCallback.adLoader.fullScreenAd);
            }
        }
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        AdLoader.reportCallback(loadCallback.adLoader, loadCallback.callback, 2);
        loadCallback.adLoader.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        AdLoader.reportCallback(loadCallback.adLoader, loadCallback.callback, 5);
        AdLoader.reportCallback(loadCallback.adLoader, loadCallback.callback, 6);
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMessage) {
        AdLoader.reportCallback(loadCallback.adLoader, loadCallback.callback, 3);
        loadCallback.adLoader.reportLoadError(loadCallback.activity, loadCallback.positionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadCallback.tag, 3, errorCode + ut.ooOOooOo(new byte[]{}, new byte[]{}) + errorMessage);
    }

}
