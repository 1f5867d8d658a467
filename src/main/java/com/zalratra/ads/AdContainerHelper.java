/*
 * A singleton that hands out one FrameLayout per root. It keeps the last container and builds a
 * new full-width one only when none exists or the kept one is no longer a child of the given root.
 */
package com.zalratra.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** One full-width container at the given gravity of the window's root, made once per root. */
public class AdContainerHelper {

    private static final AdContainerHelper INSTANCE = new AdContainerHelper();

    public FrameLayout container;

    public static AdContainerHelper getInstance() {
        return INSTANCE;
    }

    public ViewGroup getContainer(Activity activity, int gravity, ViewGroup root) {
        // When the root changes, e.g. in a new activity, the old container is only dropped from
        // this field and stays in its old parent. A reused container keeps its first gravity, even
        // if a different one is passed.
        if (container == null || container.getParent() != root) {
            container = new FrameLayout(activity);
            root.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        return container;
    }
}
