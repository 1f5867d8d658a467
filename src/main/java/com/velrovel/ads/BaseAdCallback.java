package com.velrovel.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 全屏插屏广告加载回调的基类
 */
public abstract class BaseAdCallback {
    public String defaultPositionId;    //构造时传入的广告位 id

    public abstract void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

    public abstract void onFullScreenInterstitialAdLoadError(MMAdError error);
}
