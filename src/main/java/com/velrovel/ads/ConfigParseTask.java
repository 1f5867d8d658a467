package com.velrovel.ads;

import android.text.TextUtils;

import com.bytedance.adsdk.p.p.p.ut;

import org.json.JSONObject;

public class ConfigParseTask implements Runnable {
    public final ConfigResultCallback callback;
    public final String configJson;

    public ConfigParseTask(ConfigResultCallback callback, String configJson) {
        this.callback = callback;
        this.configJson = configJson;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(configJson)) {
                JSONObject json = new JSONObject(configJson);
                boolean defaultSwitch = json.optInt(ut.ooOOooOo(new byte[]{}, new byte[]{}), 0) == 1;
                boolean switchOn = json.optInt(ut.ooOOooOo(new byte[]{}, new byte[]{}), defaultSwitch ? 1 : 0) == 1;
                ConfigCache store;
                String value;
                if (switchOn) {
                    long interval = json.optLong(ut.ooOOooOo(new byte[]{}, new byte[]{}), 0);
                    if (interval > 0) {
                        callback.adLoader.parsedConfigCache.setInterval(interval);

                    }
                    json.remove(ut.ooOOooOo(new byte[]{}, new byte[]{}));
                    json.remove(ut.ooOOooOo(new byte[]{}, new byte[]{}));
                    store = callback.adLoader.parsedConfigCache;
                    value = json.toString();
                } else {
                    store = callback.adLoader.rawConfigCache;
                    value = configJson;
                }
                store.put(callback.cacheKey, value);
            }
        } catch (Throwable ignore) {
        }
    }
}
