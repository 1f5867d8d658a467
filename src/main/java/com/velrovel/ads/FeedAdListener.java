package com.velrovel.ads;

import android.os.SystemClock;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * 信息流广告监听器
 */
public class FeedAdListener implements MMFeedAd.FeedAdInteractionListener {

    public final FeedLoadCallback2 owner;
    public final String desc;
    public final int interactionType;
    public boolean clicked;
    public boolean shown;
    public boolean secondaryReported;
    public boolean rewardReported;

    public FeedAdListener(FeedLoadCallback2 owner, String desc, int interactionType) {
        this.owner = owner;
        this.desc = desc;
        this.interactionType = interactionType;
        this.clicked = false;
        this.shown = false;
        this.secondaryReported = false;
        this.rewardReported = false;
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        AdLoader.reportAdState(owner.loader, owner.callback, 4);

        if (!clicked) {
            clicked = true;
            owner.loader.trackAd(owner.activity, owner.positionId,
                    String.valueOf(owner.adType),
                    owner.adKey, ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.scene, 4, owner.adKey);

            // 首次点击且延时大于 2000 时弹出奖励对话框
            if (!rewardReported && owner.loader.isAdEnabled()
                    && owner.loader.delayMs > 2000) {
                rewardReported = true;
                owner.loader.showRewardDialog(owner.activity, owner.loader.delayMs);
            }

            if (!secondaryReported && !owner.cached && owner.loader.isAdEnabled()) {
                secondaryReported = true;
                owner.loader.scheduleRetry(owner.activity, owner.positionId,
                        ut.ooOOooOo(new byte[]{}, new byte[]{}),
                        owner.adKey, owner.title, owner.scene, 10000);
            }

            AdSdkHolder.AdTrackerHolder.INSTANCE.track(owner.activity, 9, 4);
        }

        owner.loader.dismissPopup();
    }

    @Override
    public void onAdClosed(MMFeedAd mmFeedAd) {
        AdLoader.reportAdState(owner.loader, owner.callback, 2);
        owner.loader.lastClosedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        AdLoader.reportAdState(owner.loader, owner.callback, 3);
        owner.loader.trackAd(owner.activity, owner.positionId, owner.title, owner.adKey,
                ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.scene, 3,
                AdErrorFormatter.formatError(mmAdError, ""));
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        if (!shown) {
            shown = true;
            AdLoader.reportAdState(owner.loader, owner.callback, 1);
            owner.loader.trackAd(owner.activity, owner.positionId, owner.title, owner.adKey,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.scene, 1,
                    desc + ut.ooOOooOo(new byte[]{}, new byte[]{})
                            + interactionType + ut.ooOOooOo(new byte[]{}, new byte[]{})
                            + owner.cached);
        }
    }
}
