package com.velrovel.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

/**
 * 信息流广告加载回调的基类: 广告管理者把 SDK 的加载结果交给它
 */
public abstract class AdLoadCallbackBase {
    public String defaultPositionId;    //构造时传入的广告位 id

    public abstract void onFeedAdLoaded(List<MMFeedAd> ads);

    public abstract void onFeedAdLoadError(MMAdError error);
}
