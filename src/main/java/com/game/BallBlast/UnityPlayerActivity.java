/*
 * Hosts a Unity player view as the activity's content and forwards configuration, focus, memory,
 * touch and most key events to it, pausing and resuming it together with the shared
 * background-music instance. The back key never reaches the player: a first press shows a toast,
 * and a second press within two seconds finishes the activity. onCreate finds start and stop
 * methods on UnityPlayer by reflection, and onStart and onStop call them only if they were found.
 * A splash screen is attached in onCreate, and the music starts when that splash reports it is
 * hidden.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.gamers.wdjmzl.mi.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity implements SplashScreen.SplashListener, IUnityPlayerLifecycleEvents {
    public UnityPlayer mUnityPlayer;

    private Method startMethod;
    private Method stopMethod;
    private long exitTime = 0;

    /**
     * Returns true only if the last recorded press was at most 2000 ms ago; otherwise it stores
     * the current time and returns false. Example: with exitTime 10000, a press at 11500 gives
     * 1500, so true, while a press at 12500 gives 2500, so it stores 12500 and returns false.
     */
    private boolean doubleClickExit(Activity activity) {
        if ((SystemClock.elapsedRealtime() - exitTime) > 2 * 1000) {
            exitTime = SystemClock.elapsedRealtime();
            return false;
        }
        return true;
    }

    /**
     * Posts the check to the UI thread so that finish and the toast run there whatever thread
     * calls this.
     */
    public void AD_QuitGame() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 如果两次内按了两次退出就正常退出
                    if (doubleClickExit(UnityPlayerActivity.this)) {
                        finish();
                    } else {
                        Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Throwable e) {

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player, before the back-key handling below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        // Any non-UP back event stops here. Only the first down event (repeat count 0) counts as a
        // press, so holding the key cannot reach the two-press limit on its own.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (event.getRepeatCount() == 0) {
                AD_QuitGame();
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void  onBackPressed() {
        super.onBackPressed();
        AD_QuitGame();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // Passes the launch extra through the overridable hook and writes the result back into the
        // intent before the player is created.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[]{}, new byte[]{})));
        getIntent().putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), cmdLine);

        // The activity is passed as both the context and the lifecycle listener, so the unload and
        // quit callbacks come back to this class.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        SplashScreen.attach(this).setSplashListener(this);

        // Stops scanning once both names are matched; either field can stay null, and onStart or
        // onStop then skips its call.
        for (Method m : UnityPlayer.class.getDeclaredMethods()) {
            if (m.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                startMethod = m;
            } else if (m.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                stopMethod = m;
            }
            if (startMethod != null && stopMethod != null) {
                break;
            }
        }
    }

    /**
     * Returns its argument unchanged, so subclasses can override it to rewrite the arguments.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    public void onDestroy() {
        // Ends the music before the player is destroyed and before the activity's own teardown.
        BackgroundMusic.getInstance(this).end();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it; the player is not told about
        // it here.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
        mUnityPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
        mUnityPlayer.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (startMethod != null) {
            try {
                // Invoked with no arguments, so the found method must take none.
                startMethod.invoke(mUnityPlayer);
            } catch (Throwable e) {

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (stopMethod != null) {
            try {
                stopMethod.invoke(mUnityPlayer);
            } catch (Throwable e) {

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical trim level is passed on to the player as low memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When the player unloads, the task moves to the background instead of the activity
        // finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent.getAction() != null) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }

        super.startActivity(intent);
    }

    @Override
    public void onSplashShow() {
        SplashScreen.SplashListener.super.onSplashShow();
    }

    @Override
    public void onSplashHide() {
        // Music starts only once the splash is gone, not at creation.
        BackgroundMusic.getInstance(this).play();
    }
}
