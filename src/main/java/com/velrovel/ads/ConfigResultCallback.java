package com.velrovel.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigResultCallback implements Gs.ConfigCallback {

    public final Gs.ConfigCallback callback;
    public final String cacheKey;
    public final AdLoader adLoader;

    public ConfigResultCallback(AdLoader adLoader, Gs.ConfigCallback callback, String cacheKey) {
        this.adLoader = adLoader;
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResult(String config) {
        String value = config;
        if (callback != null) {
            if (TextUtils.isEmpty(value)) {
                value = adLoader.rawConfigCache.get(cacheKey);
            }
            callback.onResult(value);
        }
        adLoader.executor.execute(
                new ConfigParseTask(this, config)
        );
    }
}
