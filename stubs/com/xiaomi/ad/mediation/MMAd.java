// Stand-in for what the mediation SDK's loaded ads share: dsp name, weight, config and expiry as given.
package com.xiaomi.ad.mediation;

public class MMAd {
    private final String dspName;
    private final String weight;
    private final MMAdConfig config;
    private final long expireTime;

    // expireTime: wall-clock millis after which the ad is expired, 0 for never
    public MMAd(String dspName, String weight, MMAdConfig config, long expireTime) {
        this.dspName = dspName;
        this.weight = weight;
        this.config = config;
        this.expireTime = expireTime;
    }

    public String getDspName() {
        return dspName;
    }

    public String getWeight() {
        return weight;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }
}
