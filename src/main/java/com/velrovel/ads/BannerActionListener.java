/*
 * Handles banner callbacks from the mediation SDK: it forwards numeric state codes to the loader's
 * callback, logs tracking events and starts loader follow-ups. Each instance is tied to one
 * BannerLoadListener, and reads that listener's loader, activity, position, title, ad id and scene
 * on every event. The boolean guards make the click follow-ups and the show handling run once per
 * instance, while the state report on a click repeats. Dismissal and render failure both set the
 * loader's state and pending count back to zero.
 */
package com.velrovel.ads;

import android.os.SystemClock;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

public class BannerActionListener implements MMBannerAd.AdBannerActionListener {
    public final BannerLoadListener loadListener;
    public final String label;
    /**
     * These three flags are fixed at construction and read only in onAdShow, where any one of them
     * being true lets the reflective hook run.
     */
    public final boolean bidding;
    public final boolean winner;
    public final boolean nativeFlag;
    /**
     * Once-only guards: each is set on first use and never cleared in this class, so a repeated
     * event skips the work it guards.
     */
    public boolean clicked;
    public boolean closeHandled;
    public boolean timeoutHandled;
    public boolean shown;

    public BannerActionListener(BannerLoadListener loadListener, String label, boolean isBidding,
                                boolean isWinner, boolean isNative) {
        this.loadListener = loadListener;
        this.label = label;
        this.bidding = isBidding;
        this.winner = isWinner;
        this.nativeFlag = isNative;

        this.clicked = false;
        this.closeHandled = false;
        this.timeoutHandled = false;
        this.shown = false;
    }

    @Override
    public void onAdClicked() {
        // State 4 is reported on every click, before the guard, so the callback sees each repeated
        // click.
        AdLoader.reportAdState(loadListener.adLoader, loadListener.callback, 4);
        if (!clicked) {
            clicked = true;
            // The last tracking argument puts an extra string before the ad id only when the load
            // listener's isShown is set.
            loadListener.adLoader.trackAd(loadListener.activity, loadListener.positionId, loadListener.title, loadListener.adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadListener.scene, 4, (loadListener.isShown ? ut.ooOOooOo(new byte[]{}, new byte[]{}) : "") + loadListener.adId);
            if (!timeoutHandled) {
                // This runs only inside the first click, so with delayMs of 2000 or less the
                // dialog is never shown for this listener, because clicked is already true on
                // later clicks.
                if (loadListener.adLoader.isAdEnabled() && loadListener.adLoader.delayMs > 2000) {
                    timeoutHandled = true;
                    loadListener.adLoader.showRewardDialog(loadListener.activity, loadListener.adLoader.delayMs);
                }
            }
            // The retry, delayed by 10000, is scheduled only for ads not marked cached and only
            // while ads are enabled.
            if (!closeHandled && !loadListener.isCached) {
                if (loadListener.adLoader.isAdEnabled()) {
                    closeHandled = true;
                    loadListener.adLoader.scheduleRetry(loadListener.activity, loadListener.positionId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadListener.adId, loadListener.title, loadListener.scene, 10000);
                }
            }
        }
        // State is reset to 0 after every click unless the loader's isDismissing flag is set.
        if (!loadListener.adLoader.isDismissing) {
            loadListener.adLoader.updateState(0);
        }
    }

    @Override
    public void onAdDismissed() {
        // Dismissal reports state 2, and the close time comes from elapsedRealtime, a monotonic
        // clock that changes to the wall clock do not affect.
        AdLoader.reportAdState(loadListener.adLoader, loadListener.callback, 2);
        loadListener.adLoader.updateState(0);
        loadListener.adLoader.resetPending(0);
        loadListener.adLoader.lastClosedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdRenderFail(int errorCode, String errorMessage) {
        // Render failure reports state 3 and tracks the error code and message joined by a
        // separator string.
        AdLoader.reportAdState(loadListener.adLoader, loadListener.callback, 3);
        loadListener.adLoader.trackAd(loadListener.activity, loadListener.positionId, loadListener.title, loadListener.adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadListener.scene, 3, errorCode + ut.ooOOooOo(new byte[]{}, new byte[]{}) + errorMessage);
        loadListener.adLoader.updateState(0);
        loadListener.adLoader.resetPending(0);
    }

    @Override
    public void onAdShow() {
        // Only the first onAdShow does anything, even if the SDK fires it again.
        if (!shown) {
            shown = true;
            AdLoader.reportAdState(loadListener.adLoader, loadListener.callback, 1);
            loadListener.adLoader.trackAd(loadListener.activity, loadListener.positionId, loadListener.title, loadListener.adId, ut.ooOOooOo(new byte[]{}, new byte[]{}), loadListener.scene, 1, label + ut.ooOOooOo(new byte[]{}, new byte[]{}) + (loadListener.isCached ? ut.ooOOooOo(new byte[]{}, new byte[]{}) : ut.ooOOooOo(new byte[]{}, new byte[]{})));
            if (loadListener.adLoader.isAdEnabled()) {
                if (bidding || winner || nativeFlag) {
                    // The hook is called only when neither cacheKeyA nor cacheKeyB passes
                    // checkAdSource for slot 0.
                    if (!loadListener.adLoader.checkAdSource(loadListener.adLoader.cacheKeyA, 0, false) && !loadListener.adLoader.checkAdSource(loadListener.adLoader.cacheKeyB, 0, false)) {
                        MMBannerAd bannerAd = loadListener.adLoader.bannerAd;
                        // Pass the shown banner on through the reflective hook
                        if (ReflectCaller.getInstance().isAvailable()) {
                            // Reflection needs the parameter types to match the target method
                            // exactly; the three flags are autoboxed into the argument array.
                            ReflectCaller.invoke(
                                    ReflectCaller.getInstance().target,
                                    AdInfoHelper.REFLECT_METHOD_NAME,
                                    ut.ooOOooOo(new byte[]{}, new byte[]{}),
                                    new Class[]{MMBannerAd.class, boolean.class, boolean.class, boolean.class},
                                    new Object[]{bannerAd, bidding, winner, nativeFlag}
                            );
                        }
                    }
                }
            }
        }
    }
}
