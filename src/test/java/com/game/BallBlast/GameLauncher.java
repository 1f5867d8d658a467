/*
 * A Robolectric test used as a starting point. It builds GameActivity through its lifecycle under
 * the configured application and advances the main looper by three seconds of simulated time. It
 * then prints the observed state: content-view attachment, the keep-screen-on flag, stored
 * preferences, the ad SDK ids and the music state. Log lines from three tags follow. It asserts
 * nothing, so it fails only if something throws.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.android.mi.MiAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The start: launches the app as Android would (GameApplication, then GameActivity) and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void start() {
        // the host's set-up: media info for the player's data source
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // setup() runs the activity through create, start, postCreate, resume and becoming
        // visible.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("music playing during the splash: " + BackgroundMusic.getInstance(activity).isPlaying());
        // Runs every task posted on the main looper that falls due within 3 s of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("content view: " + activity.mUnityPlayer.getClass().getName()
                + " attached=" + (activity.mUnityPlayer.getParent() == activity.findViewById(android.R.id.content)));
        int flags = activity.getWindow().getAttributes().flags;
        System.out.println("keep screen on: " + ((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
        System.out.println("launch flag in SharedPreferences: "
                + activity.getSharedPreferences(activity.getPackageName(), 0).getAll());
        System.out.println("ad SDK app id: " + MiAdManager.getInstance().appId
                + ", splash position id: " + com.android.mi.Constans.SPLASH_POSITION_ID);
        System.out.println("music playing after the splash: " + BackgroundMusic.getInstance(activity).isPlaying());
        // ShadowLog holds every log call made so far; only entries whose tag starts with one of
        // the three prefixes are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("MiAdManager") || item.tag.startsWith("PrivacyManager") || item.tag.startsWith("GameApplication")) {
                System.out.println("asked: " + item.tag + ": " + item.msg);
            }
        }
    }
}
