// Stand-in for the channel's privacy float: logs that it was asked to show.
package com.game.privacy;

import android.app.Activity;
import android.util.Log;

public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void showFloatPrivacy(Activity activity) {
        Log.i("PrivacyManager", "showFloatPrivacy");
    }
}
