package com.zalratra.ads;

import android.app.Activity;

import org.json.JSONArray;

public class AdConfigHelper {

    /** The sources that the online config lists under "isBiddingSource", set by {@link AdLoader}. */
    public static JSONArray biddingSources;

    public static boolean isBiddingSource(Activity activity, String sourceId) {
        return listed(biddingSources, sourceId);
    }

    /** Whether a config array holds the value (compared as text). */
    static boolean listed(JSONArray values, Object value) {
        for (int i = 0; values != null && value != null && i < values.length(); i++) {
            if (String.valueOf(value).equals(values.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
