package com.zalratra.ads;

import com.android.gs.mi.AdCallback;

public class StrictResultCallbackWrapper extends AdCallback {
    public final AdCallback wrappedCallback;
    public boolean resultSent = false;
    public boolean finished = false;

    public StrictResultCallbackWrapper(AdCallback callback) {
        this.wrappedCallback = callback;
    }

    @Override
    public void result(int code) {
        try {
            if (wrappedCallback != null) {
                if (6 == code) {
                    if (!resultSent) {
                        resultSent = true;
                        finished = true;
                        wrappedCallback.result(code);
                    }
                } else {
                    wrappedCallback.result(code);
                }
                
                if (1 == code) {
                    if (!resultSent) {
                        resultSent = true;
                        finished = true;
                        wrappedCallback.result(6);
                    }
                } else {
                    if (4 != code) {
                        if (3 == code || 7 == code) {
                            if (!finished) {
                                resultSent = true;
                                finished = true;
                                wrappedCallback.result(8);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // errors from the wrapped callback are ignored
        }
    }
}
