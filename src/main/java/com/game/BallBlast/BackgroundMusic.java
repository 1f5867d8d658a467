package com.game.BallBlast;

import android.content.Context;
import android.media.MediaPlayer;

public class BackgroundMusic {

    private static BackgroundMusic instance;

    private final Context context;
    private MediaPlayer player;

    private BackgroundMusic(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic(context);
        }
        return instance;
    }

    public void play() {
        if (player == null) {
            player = MediaPlayer.create(context, R.raw.background_music);
            if (player == null) {
                return;
            }
            player.setLooping(true);
        }
        player.start();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pauseBackgroundMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumeBackgroundMusic() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void end() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
