package com.velrovel.ads;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读在线配置的小助手
 */
public class AdConfigHelper {

    /** 该广告源 id 是否列在配置的 "isCached" 里 */
    public static boolean isCached(Activity activity, String adId) {
        return listed("isCached", adId);
    }

    static boolean listed(String key, String value) {
        AdLoader loader = AdLoader.Holder.INSTANCE;
        JSONObject c = loader == null ? null : loader.config();
        JSONArray list = c == null ? null : c.optJSONArray(key);
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
