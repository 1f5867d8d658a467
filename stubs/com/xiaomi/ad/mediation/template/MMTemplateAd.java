// Stand-in for the mediation SDK's template ad: holds what its maker gave it, showAd reports a show, destroy drops the listener.
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMTemplateAd extends MMAd {
    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    /** The listener the SDK reports this ad's events to. */
    public TemplateAdInteractionListener listener;

    public MMTemplateAd(String dspName, String weight, MMAdConfig config, long expireTime) {
        super(dspName, weight, config, expireTime);
    }

    public void showAd(TemplateAdInteractionListener listener) {
        this.listener = listener;
        listener.onAdShow();
    }

    public void destroy() {
        listener = null;
    }
}
