package com.velrovel.ads;

import android.util.Log;
import android.view.View;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * 记录信息流广告的点击 (写日志)
 */
public class AdClickRecorder implements MMFeedAd.ViewClickListener {

    @Override
    public void onViewClicked(View view) {
        Log.i("velrovel", "feed ad view clicked: " + view.getClass().getSimpleName());
    }
}
