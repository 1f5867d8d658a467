// Stand-in for the channel ad SDK's static position ids, which the game fills in at start.
package com.android.mi;

public class Constans {
    public static String SPLASH_POSITION_ID;
    public static String DEFAULT_BANNER_POSITION_ID;
    public static String SUPPLY_BANNER_POSITION_ID;
    public static String DEFAULT_INTERSTIAL_POSITION_ID;
    public static String SUPPLY_INTERSTIAL_POSITION_ID;
    public static String DEFAULT_RewardVideo_POSITION_ID;
}
