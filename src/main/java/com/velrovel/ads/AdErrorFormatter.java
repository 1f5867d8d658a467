package com.velrovel.ads;

import android.content.Context;
import android.util.TypedValue;

import com.xiaomi.ad.mediation.MMAdError;

public class AdErrorFormatter {

    /** 错误码与信息, 没有错误时用 fallback */
    public static String formatError(MMAdError error, String fallback) {
        return error == null ? fallback : error.externalErrorCode + (error.errorMessage == null ? "" : ":" + error.errorMessage);
    }

    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
