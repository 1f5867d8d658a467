package com.game.BallBlast;

public interface MyAdCallback {
    void onFailed();

    void onSuccess();
}
