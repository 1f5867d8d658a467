package com.velrovel.ads;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * 浮窗复用策略, 来自在线配置的 "policy": {"appId", "slotType", "rules": {slotType: 百分比}}
 */
public class AdPolicy {
    public final String appId;
    public final String slotType;
    public final Map<String, Integer> rules = new HashMap<>();
    private final Random random = new Random();

    public AdPolicy(JSONObject json) {
        appId = json == null ? "" : json.optString("appId");
        slotType = json == null ? "" : json.optString("slotType");
        JSONObject r = json == null ? null : json.optJSONObject("rules");
        if (r != null) {
            for (Iterator<String> keys = r.keys(); keys.hasNext(); ) {
                String key = keys.next();
                rules.put(key, r.optInt(key));
            }
        }
    }

    /** 按百分比抽样 */
    public boolean isAllowed(Integer percent) {
        return random.nextInt(100) < percent;
    }
}
