package com.velrovel.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;

/**
 * 横幅广告加载结果: 横幅事件 (BannerActionListener) 用到的广告信息
 */
public class BannerLoadListener {
    public final AdLoader adLoader;
    public final AdCallback callback;    //调用方的回调
    public final Activity activity;
    public final String positionId;
    public final String scene;
    public String title;
    public String adId;    //广告源 id
    public boolean isCached;
    public boolean isShown;

    public BannerLoadListener(AdLoader adLoader, AdCallback callback, Activity activity, String positionId, String scene) {
        this.adLoader = adLoader;
        this.callback = callback;
        this.activity = activity;
        this.positionId = positionId;
        this.scene = scene;
    }
}
