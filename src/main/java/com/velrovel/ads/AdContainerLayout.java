package com.velrovel.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 广告容器
 */
public class AdContainerLayout extends FrameLayout {

    public AdContainerLayout(Context context) {
        super(context);
    }
}
