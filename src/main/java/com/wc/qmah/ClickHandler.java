/*
 * A FrameLayout container with a static helper that hides a given container by setting it GONE. A
 * GONE view stays in the hierarchy but takes no layout space; the source argument is not used.
 */
package com.wc.qmah;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可被按钮关掉的广告容器
 */
public class ClickHandler extends FrameLayout {

    public ClickHandler(Context context) {
        super(context);
    }

    /** 按钮点击: 把 target 藏起来 */
    public static void handleClick(ClickHandler target, ClickHandler source) {
        target.setVisibility(View.GONE);
        Log.i("velrovel", "container closed by its button");
    }
}
