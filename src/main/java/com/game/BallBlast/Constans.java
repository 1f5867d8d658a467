package com.game.BallBlast;

public class Constans {
    // placeholders: the channel's real ids are not part of this project
    public static final String SPLASH_POSITION_ID = "splash-position-id";
    public static final String AppId = "app-id";
    public static final String AppKey = "app-key";
}
