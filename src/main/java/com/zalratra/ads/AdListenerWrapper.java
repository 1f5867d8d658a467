package com.zalratra.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Hands the SDK's feed ad events on to the feed banner's listener. */
public class AdListenerWrapper implements MMFeedAd.FeedAdInteractionListener {

    public final RetryAdInteractionListener listener;

    public AdListenerWrapper(RetryAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        listener.onAdClicked(ad);
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        listener.onAdClosed(ad);
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        listener.onAdError(ad, error);
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        listener.onAdShown(ad);
    }
}
