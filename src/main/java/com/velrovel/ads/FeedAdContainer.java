package com.velrovel.ads;

import android.content.Context;
import android.view.View;

import com.wc.qmah.ClickHandler;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * 浮窗里的信息流广告容器
 */
public class FeedAdContainer extends ClickHandler {
    public MMFeedAd ad;
    public MMFeedAd.FeedAdInteractionListener adListener;
    public View.OnClickListener closeListener;

    public FeedAdContainer(Context context) {
        super(context);
    }

    public int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** 拖动浮窗 */
    public void setDragListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }
}
