// Stand-in for the channel ad SDK's manager: keeps what it is given, shows no ad, and logs each request.
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.game.BallBlast.MiAdCallback;

public class MiAdManager {
    private static final String TAG = "MiAdManager";
    private static final MiAdManager INSTANCE = new MiAdManager();

    public Application application;
    public String appId;
    public String appKey;
    public Activity activity;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    public void initApp(Application application, String appId, String appKey, String channel, String extra) {
        this.application = application;
        this.appId = appId;
        this.appKey = appKey;
        Log.i(TAG, "initApp appId=" + appId);
    }

    public void init(Activity activity, int bannerHeight, int bannerWidth) {
        this.activity = activity;
        Log.i(TAG, "init " + bannerHeight + "x" + bannerWidth);
    }

    public void showAdSplash(Activity activity) {
        Log.i(TAG, "showAdSplash");
    }

    public void showInsert() {
        Log.i(TAG, "showInsert");
    }

    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        Log.i(TAG, "displayRewardVideoAd");
        if (TextUtils.isEmpty(appId)) {
            callback.onFailed();
        } else {
            callback.onSuccess();
        }
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        activity.finish();
    }
}
