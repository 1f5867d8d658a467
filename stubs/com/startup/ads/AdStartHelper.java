// Stand-in for the channel's start-up helper: its online start-time callback only logs.
package com.startup.ads;

import android.util.Log;

public class AdStartHelper {
    public static Runnable onlineStartTimeCallback = () -> Log.i("AdStartHelper", "onlineStartTime");
}
