// Stand-in for the mediation SDK's per-ad config (the type getConfig() returns): the ad's position id.
package com.xiaomi.ad.mediation;

public class MMAdConfig {
    public String adPositionId;

    public MMAdConfig(String adPositionId) {
        this.adPositionId = adPositionId;
    }
}
