package com.game.BallBlast;

public interface MiAdCallback {
    void onFailed();

    void onSuccess();
}
