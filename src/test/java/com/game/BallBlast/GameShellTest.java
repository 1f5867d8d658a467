/*
 * Robolectric tests for the game's launch activity. Before each test, launch() builds the
 * activity, takes it through start-up to resumed, and runs whatever the main looper has queued for
 * the next three seconds. The tests then read the results through several routes: the window and
 * preferences, log lines recorded by ShadowLog, static fields of Helper and MiAdManager, and the
 * fields the player object keeps for the last input and lifecycle calls. MiAdManager.getInstance
 * returns one shared object, so a change made through it in one step, such as initApp, holds for
 * the calls that follow.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.mi.MiAdManager;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void launch() {
        // Gives every media source a 1000 ms duration and no preparation delay, so the background
        // music's ShadowMediaPlayer has media info to prepare and play from.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() runs create, start, postCreate, resume and visible, so each test begins with a
        // resumed, visible activity.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // The main looper is paused under Robolectric's default mode, so posted and delayed launch
        // work up to three seconds ahead runs only here, before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private BackgroundMusic music() {
        return BackgroundMusic.getInstance(activity);
    }

    /**
     * True when any message logged under the tag contains the text; ShadowLog keeps every line of
     * the test, so this cannot tell one call from several.
     */
    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void launchSetsUpWindowSdkAndMusic() {
        assertTrue(activity.mUnityPlayer.getParent() == activity.findViewById(android.R.id.content));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The launch stores the int 1 in the preferences file named after the package.
        assertEquals(1, activity.getSharedPreferences(activity.getPackageName(), 0).getInt("", 0));
        // Start-up copies the game's splash position id into the ad SDK's static field of the same
        // name.
        assertEquals(Constans.SPLASH_POSITION_ID, com.android.mi.Constans.SPLASH_POSITION_ID);
        assertEquals(Constans.AppId, MiAdManager.getInstance().appId);
        assertTrue(MiAdManager.getInstance().activity == activity);
        // The privacy float and the splash ad are checked only by their log lines.
        assertTrue(logged("PrivacyManager", "showFloatPrivacy") && logged("MiAdManager", "showAdSplash"));
        assertTrue(music().isPlaying());
    }

    @Test
    public void musicFollowsTheActivity() {
        controller.pause();
        assertFalse(music().isPlaying());
        controller.resume();
        assertTrue(music().isPlaying());
        // Pause, stop and destroy are chained in the order Android delivers them, and the music
        // must still be off once destroy is done.
        controller.pause().stop().destroy();
        assertFalse(music().isPlaying());
    }

    @Test
    public void rewardAdReportsBothOutcomes() {
        // The app id set at launch is not empty, so displayRewardVideoAd calls onSuccess; the
        // reward flag becomes TRUE and the result is also sent on to the player as a message.
        activity.ShowRewardAd();
        assertEquals(Boolean.TRUE, Helper.lastADCallback);
        assertTrue(logged("UnityPlayer", "UnitySendMessage"));

        // Re-initialising with an empty app id makes displayRewardVideoAd call onFailed, so the
        // second request leaves the flag FALSE.
        MiAdManager.getInstance().initApp(activity.getApplication(), "", "", "", "");
        activity.ShowRewardAd();
        assertEquals(Boolean.FALSE, Helper.lastADCallback);
    }

    @Test
    public void interstitialAndToast() {
        activity.showInterstitial();
        assertTrue(logged("MiAdManager", "showInsert"));
        activity.showCollectionVehicleSpawner();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void quitEndsTheActivity() {
        activity.AD_QuitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyQuits() {
        // dispatchKeyEvent returns false for the back key, yet the activity still ends, through
        // the manager's exit call, which finishes it.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(logged("MiAdManager", "exit") && activity.isFinishing());
    }

    @Test
    public void inputAndLifecycleReachThePlayer() {
        UnityPlayer player = activity.mUnityPlayer;
        // A down event at (1,1) with meta state 0; the checks below compare by identity, so the
        // player must receive this exact object, not a copy.
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(player.lastEvent == touch);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, key));
        assertTrue(player.lastEvent == key);
        // Only the forwarding is checked here; the return value of onGenericMotionEvent is not
        // asserted.
        activity.onGenericMotionEvent(touch);
        assertTrue(player.lastEvent == touch);
        activity.onWindowFocusChanged(true);
        assertTrue(player.focused);
        // A fresh copy of the current configuration, so the identity check proves that the
        // activity passes on the object it was given.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        activity.onConfigurationChanged(config);
        assertTrue(player.configuration == config);
        activity.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertTrue(player.lowMemory);
        controller.pause();
        assertTrue(player.paused);
        controller.resume();
        assertFalse(player.paused);
        controller.pause().stop().destroy();
        assertTrue(player.destroyed);
    }

    @Test
    public void loadingOverlayStaysOffWithoutThePlayerField() {
        // The overlay is detected by counting the decor view's children, since showing it would
        // add one.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        Loading loading = Loading.getInstance().show();
        loading.timeout(100);
        // After show(), a 100 ms timeout and six seconds of idle time, the overlay has still not
        // attached, yet observe() reports true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(children, decor.getChildCount());
        assertTrue(loading.observe());
        // A view the test adds itself must survive hide(), so hide takes away only an overlay it
        // attached, never the decor's last child.
        decor.addView(new android.view.View(activity));
        loading.hide();
        assertEquals(children + 1, decor.getChildCount());
    }
}
