// Stand-in for the SDK's helper class: hidden strings stay hidden (ooOOooOo returns ""); the rest are plain helpers.
package com.bytedance.adsdk.p.p.p;

import android.content.Context;

public class ut {
    // icon size in dp
    public static int o00o0O = 60;

    public static String ooOOooOo(byte[] data, byte[] key) {
        return "";
    }

    // dp to px
    public static int Ɩ(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int oOooooO0(float dp, Context context) {
        return Ɩ(context, dp);
    }

    // an ad weight to long, 0 when it is no number
    public static long Ք(String weight) {
        try {
            return Math.round(Double.parseDouble(weight.trim()));
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
