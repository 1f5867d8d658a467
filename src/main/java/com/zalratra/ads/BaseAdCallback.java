package com.zalratra.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/** Load listener of a full-screen interstitial: the ad manager hands it to the SDK's load call. */
public abstract class BaseAdCallback {

    /** The position id that the subclass's constructor received. */
    public String defaultPositionId;

    public abstract void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

    public abstract void onFullScreenInterstitialAdLoadError(MMAdError error);
}
