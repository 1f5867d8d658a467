// Stand-in for the game engine's player view: a plain FrameLayout that keeps the state it is told; UnitySendMessage logs its arguments.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Records each engine call in a public field rather than running an engine; the constructor also
 * stores an Activity context in the static currentActivity.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    public static Activity currentActivity;

    public boolean paused;
    public boolean focused;
    public boolean lowMemory;
    public boolean destroyed;
    public InputEvent lastEvent;
    public Configuration configuration;

    /**
     * lifecycleEvents is ignored here, so the unloaded and quitted callbacks never fire, unlike
     * Unity.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }

    public boolean injectEvent(InputEvent event) {
        lastEvent = event;
        return true;
    }

    public void configurationChanged(Configuration configuration) {
        this.configuration = configuration;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public void lowMemory() {
        lowMemory = true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
