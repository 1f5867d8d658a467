package com.zalratra.ads;

import org.json.JSONObject;

/** Reads the config's caches: each maps a position id to the ad types held for it. */
public class AdCacheManager {

    public static class AdStrategyHolder {
        public static final AdCacheManager INSTANCE = new AdCacheManager();
    }

    public boolean isCached(JSONObject adCache, String positionId, int type) {
        return adCache != null && positionId != null && AdConfigHelper.listed(adCache.optJSONArray(positionId), type);
    }

    public boolean isPreloaded(JSONObject interstitialCache, String positionId, int type) {
        return isCached(interstitialCache, positionId, type);
    }
}
