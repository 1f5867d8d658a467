package com.velrovel.ads;

import android.view.View;

import com.bytedance.adsdk.p.p.p.ut;

/**
 * 信息流浮窗的关闭按钮: 关浮窗并回报关闭
 */
public class CloseClickListener implements View.OnClickListener {
    public final FeedLoadCallback2 owner;

    public CloseClickListener(FeedLoadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loader.dismissPopup();
        owner.loader.lastClosedTime = android.os.SystemClock.elapsedRealtime();
        owner.loader.trackAd(owner.activity, owner.positionId, owner.title, owner.adKey,
                ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.scene, 2, "");
        AdLoader.reportAdState(owner.loader, owner.callback, 2);
    }
}
