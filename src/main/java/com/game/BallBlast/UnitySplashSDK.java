/*
 * Overlays a full-size splash image and a loading spinner on the UnityPlayer view owned by
 * UnityPlayerActivity. After a fixed delay on the main looper, it calls a callback and then
 * removes both views. onCreate takes the player from the activity, shows the image, adds the
 * spinner, and schedules the hide. The shared fields bgView and progressBar mark what is currently
 * shown: null means not shown. Resources and view contexts come from UnityPlayer.currentActivity,
 * so that must be set before any of this runs.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gamers.wdjmzl.mi.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {
    public static UnitySplashSDK mInstance;
    public UnityPlayer mUnityPlayer = null;
    public ImageView bgView = null;
    public ProgressBar progressBar;

    public UnitySplashSDK() {

    }

    /**
     * Creates the shared instance lazily; the second check inside the lock keeps two racing
     * threads from both creating one.
     */
    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 40 dp at density 1.5
     * gives 60.5, which truncates to 60.
     */
    private int dpToPx(int dpValue) {
        final float scale = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void SetProgressBar(Activity context) {
        // The spinner is added only when a splash image is showing, so onHideSplash always removes
        // the two together.
        if (bgView == null) {
            return;
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        context.getLocalClassName();
        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                dpToPx(40),
                dpToPx(40));
        layoutParams.gravity = Gravity.CENTER;

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int orientation = context.getResources().getConfiguration().orientation;
        // With centre gravity, a negative bottom margin moves the spinner down: 120 dp in
        // landscape, 200 dp in portrait.
        layoutParams.bottomMargin = -((orientation == Configuration.ORIENTATION_LANDSCAPE) ? dpToPx(120) : dpToPx(200));
        progressBar.setLayoutParams(layoutParams);
        mUnityPlayer.addView(progressBar);

        // Added after the image and brought to the front, so it draws on top of the splash.
        mUnityPlayer.bringChildToFront(progressBar);
    }

    public void onCreate(Activity context, final ICreateCallback callback) {
        // The cast requires the activity to be UnityPlayerActivity; views are added directly here,
        // so this must run on the UI thread.
        mUnityPlayer = ((UnityPlayerActivity) context).mUnityPlayer;

        onShowSplash();
        SetProgressBar(context);

        this.callback = callback;
        // Fires after a fixed 3 * 1000 = 3000 ms, whatever the load state, using the captured
        // callback parameter.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.created();
                    }
                } catch (Exception e) {
                }
                // Runs after the callback, so an exception thrown by the callback still lets the
                // splash be hidden.
                onHideSplash();
            }
        }, 3 * 1000);
    }

    public void onShowSplash() {
        // Prevents a second overlay while one is already showing.
        if (bgView != null) {
            return;
        }

        try {
            int splashImgID = UnityPlayer.currentActivity.getResources().getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                UnityPlayer.currentActivity.getPackageName());
            // getIdentifier returns 0 when no resource matches; then no splash is shown, and
            // SetProgressBar also does nothing.
            if (splashImgID == 0) {
                return;
            }

            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});

            bgView = new ImageView(UnityPlayer.currentActivity);
            bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
            bgView.setBackgroundResource(splashImgID);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT and bringing it to the front make the image cover the whole player
            // view.
            mUnityPlayer.addView(bgView, layoutParams);
            mUnityPlayer.bringChildToFront(bgView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onHideSplash() {
        try {
            if (bgView == null) {
                return;
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});

            // Removal happens on the UI thread, and the fields are reset to null so a later
            // onShowSplash can build a new overlay.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    bgView = null;

                    // The spinner may never have been created, hence the null check.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in onCreate; the delayed task calls the captured parameter rather than reading this
     * field.
     */
    public ICreateCallback callback;

    public interface ICreateCallback {
        void created();
    }
}
