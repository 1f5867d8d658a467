/*
 * A singleton that reports splash visibility to a single SplashListener. attach uses reflection to
 * read a UnityPlayer field declared in the activity's direct superclass, then a View field inside
 * that player. The view attaching to a window counts as splash shown, and detaching counts as
 * splash hidden. If either field is missing or the view is null, it reports shown at once and
 * hidden 3000 ms later. The listener is read when each event fires, so it can be set after attach.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.gamers.wdjmzl.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {

    public static SplashScreen attach(Activity activity) {
        try {
            // Only the direct superclass is searched, unlike Loading's constructor, which walks
            // the whole class hierarchy.
            Field f = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            f.setAccessible(true);
            final UnityPlayer player = (UnityPlayer) f.get(activity);
            f = player.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            f.setAccessible(true);
            View playerView = (View) f.get(player);
            if (playerView == null) {
                // A null view is routed into the same timed fallback as a missing field.
                throw new IllegalAccessException();
            }
            // The listener fires on every attach and detach, so show and hide can be reported more
            // than once.
            playerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    SplashScreen.onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    SplashScreen.onHide();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // fall back to a fixed-length splash when the player view can't be reached
            onShow();
            // The fallback timer runs on the main looper of UnityPlayer.currentActivity, not of
            // the activity passed in.
            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onHide();
                }
            }, 3000);
        }

        // Returning the singleton lets a caller chain setSplashListener onto attach.
        return getInstance();
    }

    private static SplashScreen instance;
    private static final Object LOCKER = new Object();

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }
        return instance;
    }

    public void setSplashListener(SplashListener listener) {
        splashListener = listener;
    }

    /**
     * Holds only one listener; setting a new one replaces the old.
     */
    private SplashListener splashListener;

    public static interface SplashListener {
        /**
         * The default body is empty, so implementers need to provide only onSplashHide.
         */
        default void onSplashShow() {}
        void onSplashHide();
    }

    /**
     * With no listener set, the event is dropped, not queued for a later listener.
     */
    private static void onHide() {
        SplashListener listener = getInstance().splashListener;
        if (listener != null) {
            listener.onSplashHide();
        }
    }

    private static void onShow() {
        SplashListener listener = getInstance().splashListener;
        if (listener != null) {
            listener.onSplashShow();
        }
    }
}
