/*
 * Bridges calls from the Unity game to the ad layer in GameSdk, and reports ad results back into
 * Unity. onCreate writes a flag into a preferences file, then starts GameSdk and the splash SDK
 * for this activity. ShowRewardAd covers the game with the Loading overlay and asks GameSdk for a
 * rewarded video. Whether the ad fails or succeeds, the callback records the outcome in Helper,
 * sends a message into Unity and removes the overlay.
 */
package com.game.BallBlast;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.gamers.wdjmzl.mi.StringFog;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

public class GameActivity extends UnityPlayerActivity {

    /**
     * Quitting goes through the ad manager's exit flow via GameSdk instead of finishing the
     * activity here.
     */
    @Override
    public void AD_QuitGame() {
        GameSdk.exit(this);
    }

    public void ShowRewardAd() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        Loading.getInstance().show();
        // Loading.show pauses the Unity player, so both branches call hide to resume it; if
        // neither callback ever arrives, the 5000 ms timeout armed in Loading.show removes the
        // overlay instead.
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onFailed() {
                Helper.setADCallback(false);
                UnityPlayer.UnitySendMessage(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                Loading.getInstance().hide();
            }

            @Override
            public void onSuccess() {
                Helper.setADCallback(true);
                UnityPlayer.UnitySendMessage(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                Loading.getInstance().hide();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before super.onCreate builds the content view, or
        // Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            // The preferences file name is this package's name plus a suffix, and the value
            // written is always 1; commit writes to disk synchronously before the SDKs start
            // below.
            SharedPreferences.Editor editor = this.getSharedPreferences(info.packageName + StringFog.decrypt(new byte[]{}, new byte[]{}), MODE_PRIVATE).edit();
            editor.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The ad SDK is started only after the preference write, and the splash SDK is given a
        // null second argument.
        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate(this, null);
    }

    public void showCollectionVehicleSpawner() {
        // Toasts must be created on the UI thread, and Unity calls into Java from its own thread,
        // so the toast is posted.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showInterstitial() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        GameSdk.showInterstitial();
    }
}
