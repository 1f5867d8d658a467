/*
 * Wraps a full-screen interstitial interaction listener and passes each of the six SDK callbacks
 * straight to it, with the same ad and arguments. It adds no state or filtering, so what happens
 * on each event is decided entirely by the wrapped listener.
 */
package com.velrovel.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 交给 SDK 的全屏插屏监听: 转给项目自己的监听 (FullScreenAdListener)
 */
public class InteractionListenerWrapper implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    /**
     * The delegate every callback goes to; it is set once in the constructor.
     */
    public final MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener listener;

    public InteractionListenerWrapper(MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        listener.onAdClicked(ad);
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        listener.onAdClosed(ad);
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        listener.onAdRenderFail(ad, code, message);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        listener.onAdShown(ad);
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        listener.onAdVideoComplete(ad);
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        listener.onAdVideoSkipped(ad);
    }
}
