package com.velrovel.ads;

/**
 * 小号关闭按钮, 配置键 "AdFeatureFlag.isOn"
 */
public class AdFeatureFlag {
    public static boolean isOn() {
        AdLoader loader = AdLoader.Holder.INSTANCE;
        return loader != null && loader.on("AdFeatureFlag.isOn", 0);
    }
}
