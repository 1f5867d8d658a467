package com.velrovel.ads;

/**
 * 已有缓存的广告位: 配置中以 cache 字段值为键的数组列出广告位 id
 */
public class AdCacheManager {
    public static class AdStrategyHolder {
        public static final AdCacheManager INSTANCE = new AdCacheManager();
    }

    public boolean hasAdCache(String cache, String positionId, int type) {
        return AdConfigHelper.listed(cache, positionId);
    }

    public boolean hasSourceCache(String cache, String positionId, int type) {
        return AdConfigHelper.listed(cache, positionId);
    }
}
