// Stand-in for the channel SDK's ad result callback: the caller overrides result(int) to receive the codes.
package com.android.gs.mi;

public abstract class AdCallback {
    public abstract void result(int code);
}
