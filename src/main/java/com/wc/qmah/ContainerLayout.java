/*
 * A FrameLayout that adds only the context constructor.
 */
package com.wc.qmah;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 模板广告的容器
 */
public class ContainerLayout extends FrameLayout {

    public ContainerLayout(Context context) {
        super(context);
    }
}
