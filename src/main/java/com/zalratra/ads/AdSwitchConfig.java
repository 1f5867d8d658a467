package com.zalratra.ads;

/** The online config's master switch ("enabled"), set by {@link AdLoader} from the parsed config. */
public class AdSwitchConfig {

    private static final AdSwitchConfig INSTANCE = new AdSwitchConfig();

    public boolean enabled;

    public static AdSwitchConfig getInstance() {
        return INSTANCE;
    }
}
