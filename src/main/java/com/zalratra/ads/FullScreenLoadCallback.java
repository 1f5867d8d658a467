package com.zalratra.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.velrovel.ads.InteractionListenerWrapper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenLoadCallback extends BaseAdCallback {

    public final String slotId;
    public final AdLoader adLoader;
    public final AdCallback callback;
    public final Activity activity;
    public final String tag;
    public final boolean autoPlay;
    public final int blurLevel;
    public String positionId;
    public String title;
    public String sourceId;
    public int price = -1;
    public boolean clicked = false;
    public boolean shown = false;
    public boolean secondaryReported = false;
    public boolean closeScheduled = false;
    public boolean isLoaded;
    public boolean isBiddingWin = false;

    public FullScreenLoadCallback(AdLoader adLoader, String slotId, AdCallback callback, Activity activity, String tag, boolean autoPlay, int blurLevel) {
        this.adLoader = adLoader;
        this.slotId = slotId;
        this.callback = callback;
        this.activity = activity;
        this.tag = tag;
        this.autoPlay = autoPlay;
        this.blurLevel = blurLevel;
        this.positionId = slotId;
        this.defaultPositionId = slotId;
        this.isLoaded = false;
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        if (mmFullScreenInterstitialAd != null) {
            if (!(adLoader.checkExpired && mmFullScreenInterstitialAd.isExpired())) {
                positionId = defaultPositionId;
                if (adLoader.useConfigPositionId && mmFullScreenInterstitialAd.getConfig() != null) {
                    positionId = mmFullScreenInterstitialAd.getConfig().adPositionId;
                }
                
                Object adInfo = AdInfoHelper.extractFullScreenInfo(mmFullScreenInterstitialAd);
                if (adInfo != null) {
                    title = AdInfoHelper.getTitle(adInfo);
                    sourceId = AdInfoHelper.getSourceId(adInfo);
                    price = AdInfoHelper.getPrice(adInfo);
                    isBiddingWin = AdConfigHelper.isBiddingSource(activity, sourceId);
                    
                    if (adLoader.isWaterfallEnabled() && adLoader.isBiddingEnabled(5)) {
                        AdLoader.applyBidData(adLoader, adInfo);
                    }
                }
                
                if (adLoader.canUseCache(5) && AdSwitchConfig.getInstance().enabled && 
                    adLoader.tryLoadFromCache(activity, 5, positionId, title, sourceId, ut.Ք(mmFullScreenInterstitialAd.getWeight()), price, isBiddingWin)) {
                    isLoaded = true;
                }
                
                if (!isLoaded && (adLoader.isWaterfallEnabled() && adLoader.isEnabled(adLoader.cacheStrategy, 5, true))) {
                    isLoaded = true;
                }
                
                if (!isLoaded && adLoader.isWaterfallEnabled()) {
                    if (AdCacheManager.AdStrategyHolder.INSTANCE.isCached(adLoader.adCache, positionId, 5)
                            || AdCacheManager.AdStrategyHolder.INSTANCE.isPreloaded(adLoader.interstitialCache, positionId, 5)) {
                        isLoaded = true;
                    }
                }
                
                adLoader.preloadNext();
                adLoader.fullScreenAd = mmFullScreenInterstitialAd;
                String adInfoStr = mmFullScreenInterstitialAd.getDspName() + ut.ooOOooOo(new byte[]{}, new byte[]{}) + mmFullScreenInterstitialAd.getWeight();
                
                boolean shownFromCache = adLoader.isReadyFromCache(5) && adLoader.tryShowFromCache(activity, 5, positionId, title, sourceId, ut.Ք(mmFullScreenInterstitialAd.getWeight()), price);
                
                boolean withCloseCountdown = !shownFromCache && adLoader.isCloseButtonEnabled(5);
                boolean withSkipCountdown = !shownFromCache && adLoader.isSkipEnabled(5);
                boolean unmuted = adLoader.isMuteEnabled(5);
                
                mmFullScreenInterstitialAd.setInteractionListener(new InteractionListenerWrapper(
                    new FullScreenInteractionListener(this, adInfoStr, unmuted, withCloseCountdown, withSkipCountdown)
                ));
                
                AdLoader.reportShowResult(adLoader, isLoaded, blurLevel, withSkipCountdown, unmuted, 5);
                
                if (adLoader.isEnabled(adLoader.preloadStrategy, 5, true)) {
                    AdInfoHelper.setAutoPlay(mmFullScreenInterstitialAd, true);
                }
                
                mmFullScreenInterstitialAd.showAd(activity);
                return;
            }
        }
        AdLoader.reportCallback(adLoader, callback, 3);
        adLoader.reportLoadError(activity, slotId, ut.ooOOooOo(new byte[]{}, new byte[]{}), tag, 3, ut.ooOOooOo(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        AdLoader.reportErrorCode(adLoader, callback, 3, mmAdError.externalErrorCode);
        adLoader.reportLoadError(activity, slotId, ut.ooOOooOo(new byte[]{}, new byte[]{}), tag, 3, AdErrorFormatter.format(mmAdError, ""));
    }

}
