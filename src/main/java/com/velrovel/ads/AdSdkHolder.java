package com.velrovel.ads;

import android.app.Activity;
import android.util.Log;

/**
 * 事件统计: 只写日志
 */
public class AdSdkHolder {
    public static final String TAG = "velrovel.tracker";

    public static class AdTrackerHolder {
        public static final AdSdkHolder INSTANCE = new AdSdkHolder();
    }

    public void track(Activity activity, int type, int code) {
        Log.i(TAG, "type " + type + " event " + code);
    }
}
