// Stand-in for the game's reward bridge: keeps the last reward flag it was given.
package com.math.test;

public class Helper {
    public static Boolean lastADCallback;

    public static void setADCallback(boolean success) {
        lastADCallback = success;
    }
}
