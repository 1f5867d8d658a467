package com.zalratra.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

/** Load listener of feed ads: the ad manager hands it to the SDK's load call. */
public abstract class AdLoadCallbackBase {

    /** The position id that the subclass's constructor received. */
    public String defaultPositionId;

    public abstract void onFeedAdLoaded(List<MMFeedAd> ads);

    public abstract void onFeedAdLoadError(MMAdError error);
}
