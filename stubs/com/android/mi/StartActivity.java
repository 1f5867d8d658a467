// Stand-in for the channel ad SDK's start screen: only its two static callbacks.
package com.android.mi;

public class StartActivity {
    public static Runnable sUserAgreedPrivacyCallback;
    public static Runnable onlineStartTimeCallback;
}
