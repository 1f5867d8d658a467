package com.velrovel.ads;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * 模板广告加载回调的基类: 先搭好容器 (onAdResponse), 再由子类 onTemplateAdLoaded 展示
 */
public abstract class AdLoaderBase {
    public String defaultPositionId;    //构造时传入的广告位 id

    /** SDK 交回的模板广告及其渲染视图 */
    public void onTemplateAdsReady(List<MMTemplateAd> ads, View view) {
        onAdResponse(new AdResponse(ads, view));
    }

    public abstract void onAdResponse(AdResponse response);

    public abstract void onTemplateAdLoaded(List<MMTemplateAd> ads);

    public abstract void onTemplateAdLoadError(MMAdError error);
}
