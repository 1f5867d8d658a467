// Stand-in for the mediation SDK's error: the code it was made with and a message.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.externalErrorCode = String.valueOf(errorCode);
    }
}
