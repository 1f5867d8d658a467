// Stand-in for the channel SDK's online-config entry: only its config callback type.
package com.android.support.sdk;

public class Gs {
    public interface ConfigCallback {
        void onResult(String config);
    }
}
