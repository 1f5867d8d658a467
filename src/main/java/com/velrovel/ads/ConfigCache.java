package com.velrovel.ads;

import android.text.TextUtils;

/**
 * 在线配置缓存, 以 ConfigStore 为存储; 设了有效期 (小时) 时过期的值读为 ""
 */
public class ConfigCache {
    public final ConfigStore store;
    public final String prefix;
    public long interval;

    public ConfigCache(ConfigStore store, String prefix) {
        this.store = store;
        this.prefix = prefix;
    }

    public void setInterval(long hours) {
        interval = hours;
    }

    public String get(String key) {
        String time = store.reader.get(prefix + key + "#time");
        if (interval > 0 && !TextUtils.isEmpty(time)
                && System.currentTimeMillis() - Long.parseLong(time) > interval * 3600_000L) {
            return "";
        }
        return store.reader.get(prefix + key);
    }

    public void put(String key, String value) {
        store.writer.put(prefix + key, value);
        store.writer.put(prefix + key + "#time", String.valueOf(System.currentTimeMillis()));
        store.writer.save();
    }
}
