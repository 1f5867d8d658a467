package com.velrovel.ads;

/**
 * 总开关, 配置键 "AdSwitchConfig.enabled"
 */
public class AdSwitchConfig {
    private static final AdSwitchConfig INSTANCE = new AdSwitchConfig();
    public boolean enabled;

    public static AdSwitchConfig getInstance() {
        AdLoader loader = AdLoader.Holder.INSTANCE;
        INSTANCE.enabled = loader != null && loader.on("AdSwitchConfig.enabled", 0);
        return INSTANCE;
    }
}
