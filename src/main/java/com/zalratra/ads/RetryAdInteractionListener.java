/*
 * Feed-ad interaction listener that reports SDK events through the owner's AdLoader and
 * AdCallback. A show reports code 1 once; a click reports 4 every time but records its event once.
 * A close reports 2 and stamps lastCloseTime, and an error reports 3. On the first click with
 * waterfall on, it may also schedule the loader's close countdown and log a timeout event. The
 * flags keep this one-shot work from repeating when the SDK delivers the same event again.
 */
package com.zalratra.ads;

import android.os.SystemClock;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * Interaction listener of the zalratra feed banner.
 */
public class RetryAdInteractionListener implements MMFeedAd.FeedAdInteractionListener {

    public final FeedLoadCallback owner;
    public final String desc;
    public final int interactionType;
    public boolean clicked;
    public boolean shown;
    public boolean secondaryReported;
    public boolean closeScheduled;

    public RetryAdInteractionListener(FeedLoadCallback owner, String desc, int interactionType) {
        this.owner = owner;
        this.desc = desc;
        this.interactionType = interactionType;
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        // Code 4 reaches the callback on every click, before the once-only guard.
        AdLoader.reportCallback(owner.adLoader, owner.callback, 4);
        if (!clicked) {
            clicked = true;
            owner.adLoader.reportEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.tag, 4, owner.sourceId);
            // The countdown starts only for delays above 2000 ms: closeDelayMs 3000 schedules it,
            // 2000 does not. closeScheduled prevents a second posting.
            if (!closeScheduled && owner.adLoader.isWaterfallEnabled() && owner.adLoader.closeDelayMs > 2000) {
                closeScheduled = true;
                owner.adLoader.startCloseCountdown(owner.activity, owner.adLoader.closeDelayMs);
            }
            // Only for ads that are not bidding; 10000 is passed as the delay value of the logged
            // timeout event.
            if (!secondaryReported && !owner.isBidding && owner.adLoader.isWaterfallEnabled()) {
                secondaryReported = true;
                owner.adLoader.reportTimeoutEvent(owner.activity, owner.positionId,
                        ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.sourceId, owner.title, owner.tag, 10000);
            }
        }
    }

    @Override
    public void onAdClosed(MMFeedAd mmFeedAd) {
        AdLoader.reportCallback(owner.adLoader, owner.callback, 2);
        // Taken from elapsedRealtime, so it is comparable only with other elapsedRealtime values.
        owner.adLoader.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        // A null error still reports code 3, with an empty error code and, through format, only
        // the empty prefix as text.
        AdLoader.reportErrorCode(owner.adLoader, owner.callback, 3, mmAdError != null ? mmAdError.externalErrorCode : "");
        owner.adLoader.reportEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.tag, 3, AdErrorFormatter.format(mmAdError, ""));
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        if (!shown) {
            shown = true;
            AdLoader.reportCallback(owner.adLoader, owner.callback, 1);
            // The extra text joins desc, the interaction type and the bidding flag.
            owner.adLoader.reportEvent(owner.activity, owner.positionId, owner.title, owner.sourceId,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}), owner.tag, 1,
                    desc + ut.ooOOooOo(new byte[]{}, new byte[]{}) + interactionType
                            + ut.ooOOooOo(new byte[]{}, new byte[]{}) + owner.isBidding);
        }
    }
}
