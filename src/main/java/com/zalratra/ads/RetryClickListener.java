package com.zalratra.ads;

import android.view.View;

import com.bytedance.adsdk.p.p.p.ut;

/**
 * Close button of the zalratra feed banner: takes the banner off the screen and reports code 2.
 */
public class RetryClickListener implements View.OnClickListener {

    public final FeedLoadCallback owner;

    public RetryClickListener(FeedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.adLoader.removeContainer(owner.adLoader.adContainer);
        owner.adLoader.reportEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.tag, 2, "");
        AdLoader.reportCallback(owner.adLoader, owner.callback, 2);
    }
}
