/*
 * A lazily created singleton that covers the current Unity activity with a full-screen spinner
 * overlay and pauses the player, then removes the overlay and resumes the player. The constructor
 * finds the UnityPlayer by reflection. If that fails, mUnityPlayer stays null and both show and
 * hide do nothing. show posts view creation to the UI thread and arms a 5000 ms timeout. hide
 * cancels that timeout and posts removal through the main-looper handler. observe hides the
 * overlay when the next child view is added to the decor view.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gamers.wdjmzl.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class Loading {

    /**
     * Created once, from whichever activity is current at the first getInstance call, and kept for
     * the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Loading instance;
    private static final Object LOCKER = new Object();

    /**
     * Bound to the main looper, so the timeout and hide run on the UI thread, the same thread that
     * show's runOnUiThread targets.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so that removeCallbacks can cancel a pending timeout.
     */
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };

    /**
     * Non-null exactly while an overlay is attached; hideLoadingView resets it to null.
     */
    private FrameLayout loadingView;
    private UnityPlayer mUnityPlayer;

    public Loading() {
        Class<?> clz = UnityPlayer.currentActivity.getClass();
        try {
            // Walks up from the runtime activity class to the class with the given name. If none
            // matches, clz ends as null and the next line throws a NullPointerException, which the
            // catch absorbs.
            while (clz != null && !clz.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                clz = clz.getSuperclass();
            }
            Field f = clz.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            f.setAccessible(true);
            mUnityPlayer = (UnityPlayer) f.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
            // without the player reference the loading view stays disabled
        }
    }

    private void createLoadingView() {
        // The player is paused here and resumed only by hideLoadingView(true). mUnityPlayer is
        // never null at this point, because show returns early when it is.
        mUnityPlayer.pause();

        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));

        ProgressBar spinner = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        spinner.setIndeterminate(true);
        // getIdentifier returns 0 when no resource by that name exists, and in that case the
        // default platform spinner is kept.
        int resId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        if (resId > 0) {
            spinner.setIndeterminateDrawable(UnityPlayer.currentActivity.getResources().getDrawable(resId));
        }
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        spinnerParams.gravity = Gravity.CENTER;

        spinner.setLayoutParams(spinnerParams);

        loadingView.addView(spinner);

        TextView tipTextView = new TextView(UnityPlayer.currentActivity);
        tipTextView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        tipTextView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        tipTextView.setTextSize(18f);
        FrameLayout.LayoutParams tipTextViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tipTextViewParam.gravity = Gravity.CENTER;
        // The 80 px top margin, in raw pixels, pushes the text below the centered spinner.
        tipTextViewParam.setMargins(0, 80, 0, 0);
        tipTextView.setLayoutParams(tipTextViewParam);
        loadingView.addView(tipTextView);

        // The background is transparent, but a clickable view consumes touches, so taps don't
        // reach the game underneath.
        loadingView.setClickable(true);
        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    /**
     * Returns early when no overlay exists, so a timeout firing after an explicit hide, or the
     * reverse, does nothing.
     */
    synchronized private void hideLoadingView(boolean needResume) {
        if (loadingView == null) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        if (mUnityPlayer != null) {
            // show's replace path passes false because createLoadingView pauses the player again
            // straight away.
            if (needResume) {
                mUnityPlayer.resume();
            }
            decorView().removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide() {
        hide(true);
    }

    /**
     * Returns false only when the decor view is null. The listener replaces any hierarchy listener
     * already set on the decor view. createLoadingView adds the overlay to this same decor view,
     * so if observe is called before show, the overlay's own addition triggers the hide.
     */
    public boolean observe() {
        ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (rootView == null) {
            return false;
        }
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            /**
             * When a new child view is added to a {@link ViewGroup}.
             *
             * @param parent The ViewGroup in which the child was added
             * @param child  the view added to the hierarchy
             */
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                String message = StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(child.getClass());
                // Unregisters before hiding, so only the first added child counts.
                rootView.setOnHierarchyChangeListener(null);
                hide(true);
            }

            /**
             * When a new child view is removed from a {@link ViewGroup}.
             *
             * @param parent The ViewGroup from which the child was removed
             * @param child  the view removed from the hierarchy
             */
            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                String message = StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(child.getClass());
            }
        });
        return true;
    }

    public Loading show() {
        if (mUnityPlayer == null) {
            return this;
        }

        // When an overlay is already up, it is rebuilt without arming a new timeout, so the
        // earlier countdown keeps running.
        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });
        // Armed right after posting creation; the 5000 ms covers both the wait for the UI thread
        // and the time the overlay is shown.
        timeout(5000);
        return this;
    }

    /**
     * Only one timeout is pending at a time. For example, calling timeout(2000) just after show
     * drops the 5000 ms task and hides after 2000 ms instead.
     */
    public Loading timeout(int milliseconds) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, milliseconds);
        return this;
    }

    public void hide(boolean needResume) {
        if (mUnityPlayer == null) {
            return;
        }
        // The pending timeout is cancelled first, so it can't later remove an overlay that a
        // subsequent show creates.
        handler.removeCallbacks(delayTask);
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(needResume);
            }
        });
    }
}
