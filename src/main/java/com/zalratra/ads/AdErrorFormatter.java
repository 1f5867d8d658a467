/*
 * Formats an SDK error as prefix, external code, a space and the message, e.g. code 1001 with
 * prefix "" gives "1001 " plus the message. A null error gives the prefix alone.
 */
package com.zalratra.ads;

import com.xiaomi.ad.mediation.MMAdError;

public class AdErrorFormatter {

    public static String format(MMAdError error, String prefix) {
        return error == null ? prefix : prefix + error.externalErrorCode + " " + error.errorMessage;
    }
}
