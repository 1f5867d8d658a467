package com.velrovel.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在父视图里铺一层全尺寸容器, 广告按 gravity 放在其中
 */
public class AdContainerHelper {
    private static final AdContainerHelper INSTANCE = new AdContainerHelper();

    public static AdContainerHelper getInstance() {
        return INSTANCE;
    }

    public ViewGroup createContainer(Activity activity, int gravity, ViewGroup parent) {
        FrameLayout container = new FrameLayout(activity);
        container.setForegroundGravity(gravity);
        parent.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, gravity));
        return container;
    }
}
