package com.velrovel.ads;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

/**
 * 交给 SDK 的模板广告监听: 转给 TemplateAdListener
 */
public class AdListenerWrapper2 implements MMTemplateAd.TemplateAdInteractionListener {
    public final TemplateAdListener listener;

    public AdListenerWrapper2(TemplateAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        listener.onAdDismissed();
    }

    @Override
    public void onAdRenderFail(int code, String message) {
        listener.onAdRenderFail(code, message);
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }
}
