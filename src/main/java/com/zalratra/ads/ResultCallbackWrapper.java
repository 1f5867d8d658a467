package com.zalratra.ads;

import com.android.gs.mi.AdCallback;

public class ResultCallbackWrapper extends AdCallback {
    public final AdCallback wrappedCallback;
    public boolean resultSent = false;
    public boolean finished = false;

    public ResultCallbackWrapper(AdCallback callback) {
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
                
                if (3 == code || 2 == code || 7 == code) {
                    if (!finished) {
                        resultSent = true;
                        finished = true;
                        wrappedCallback.result(8);
                    }
                }
            }
        } catch (Throwable e) {
            // errors from the wrapped callback are ignored
        }
    }
}
