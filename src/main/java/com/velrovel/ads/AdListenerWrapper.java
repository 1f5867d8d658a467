package com.velrovel.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * 交给 SDK 的信息流广告监听: 转给项目自己的监听
 */
public class AdListenerWrapper implements MMFeedAd.FeedAdInteractionListener {
    public final MMFeedAd.FeedAdInteractionListener listener;

    public AdListenerWrapper(MMFeedAd.FeedAdInteractionListener listener) {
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
