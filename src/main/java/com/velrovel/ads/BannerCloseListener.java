package com.velrovel.ads;

import android.view.View;

import com.bytedance.adsdk.p.p.p.ut;

/**
 * banner 广告关闭按钮点击监听
 */
public class BannerCloseListener implements View.OnClickListener {

    public final FeedLoadCallback3 owner;

    public BannerCloseListener(FeedLoadCallback3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loader.onAdInteraction(1);
        owner.loader.recordClickCount(1);
        owner.loader.trackAd(owner.activity, owner.positionId, owner.title, owner.adId,
                ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.scene, 2, "");
        AdLoader.reportAdState(owner.loader, owner.callback, 2);
    }
}
