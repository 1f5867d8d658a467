/*
 * Robolectric tests of the zalratra ad layer. They check how ResultCallbackWrapper and
 * StrictResultCallbackWrapper drop, reorder or add codes on the way to the caller, and how the
 * full-screen and feed load callbacks report show, click, video, close and failure. Every code is
 * appended in order to one shared list, which send clears before each wrapper run.
 */
package com.zalratra.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.velrovel.ads.FeedAdView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZalratraAdsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Built with null in place of a config string, so these callbacks run without any online
     * config.
     */
    private final AdLoader loader = new AdLoader(null);
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };

    private List<Integer> send(AdCallback wrapper, int... sent) {
        // Clearing first makes the result hold only what this wrapper forwarded, and the copy
        // keeps it from changing on later calls.
        codes.clear();
        for (int code : sent) {
            wrapper.result(code);
        }
        return new ArrayList<>(codes);
    }

    private FullScreenLoadCallback interstitial(AdLoader adLoader) {
        return new FullScreenLoadCallback(adLoader, "fs-pos", callback, activity, "tag", false, 0);
    }

    private FeedLoadCallback feed(AdLoader adLoader) {
        return new FeedLoadCallback(adLoader, "feed-pos", callback, activity, "tag", 0);
    }

    @Test
    public void wrappersPassCodesOnAndAddTheirOwn() {
        // Traces for ResultCallbackWrapper: 2,3 gives 2,8,3; a lone 3 or 7 gets a trailing 8; and
        // 1,6,6,4,2 gives 1,6,4,2, so the repeated 6 is dropped and no 8 is added.
        assertEquals(Arrays.asList(2, 8, 3), send(new ResultCallbackWrapper(callback), 2, 3));
        assertEquals(Arrays.asList(3, 8), send(new ResultCallbackWrapper(callback), 3));
        assertEquals(Arrays.asList(7, 8), send(new ResultCallbackWrapper(callback), 7));
        assertEquals(Arrays.asList(1, 6, 4, 2), send(new ResultCallbackWrapper(callback), 1, 6, 6, 4, 2));

        // Traces for the strict wrapper: 1,1,6 reaches the caller as 1,6,1; 2,4,3,7 gets an 8
        // before the 7; and 6,6,3 loses its second 6 and adds no 8.
        assertEquals(Arrays.asList(1, 6, 1), send(new StrictResultCallbackWrapper(callback), 1, 1, 6));
        assertEquals(Arrays.asList(2, 4, 3, 8, 7), send(new StrictResultCallbackWrapper(callback), 2, 4, 3, 7));
        assertEquals(Arrays.asList(7, 8), send(new StrictResultCallbackWrapper(callback), 7));
        assertEquals(Arrays.asList(6, 3), send(new StrictResultCallbackWrapper(callback), 6, 6, 3));
    }

    @Test
    public void interstitialShowsAndReportsItsEvents() {
        FullScreenLoadCallback load = interstitial(loader);
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd("dsp", "10", null, 0);
        load.onFullScreenInterstitialAdLoaded(ad);
        // The test calls showAd itself and then fires the listener events by hand.
        ad.showAd(activity);
        ad.listener.onAdClicked(ad);
        ad.listener.onAdVideoComplete(ad);
        ad.listener.onAdClosed(ad);
        // A render failure that comes after the close still reports 3.
        ad.listener.onAdRenderFail(ad, 1, "x");
        assertEquals(Arrays.asList(1, 4, 5, 6, 2, 3), codes);
        assertEquals("fs-pos", load.positionId);
        assertSame(ad, loader.fullScreenAd);
    }

    @Test
    public void feedBannerShowsClicksAndClosesOnItsCloseButton() {
        MMFeedAd ad = new MMFeedAd("title", "dsp", "5", null, 0, null, null);
        FeedLoadCallback load = feed(loader);
        load.onFeedAdLoaded(Collections.singletonList(ad));
        ViewGroup container = loader.adContainer;
        assertSame(activity.getWindow().getDecorView(), container.getParent());
        // The ad view sits two levels down, inside the first child of the loader's container.
        FeedAdView view = (FeedAdView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // Tapping the ad reports 4, and tapping its close view reports 2 and detaches the
        // container from the decor.
        view.performClick();
        view.closeView.performClick();
        assertEquals(Arrays.asList(1, 4, 2), codes);
        assertNull(container.getParent());
        assertEquals("feed-pos", load.positionId);
    }

    @Test
    public void missingExpiredOrFailedAdsEndInCode3() {
        // Seven failures, one 3 each: a null ad, an ad with 1 in its expiry slot and a load error
        // for interstitials, then a null list, an empty list, an expired ad and a load error for
        // feeds.
        interstitial(loader).onFullScreenInterstitialAdLoaded(null);
        interstitial(loader).onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd("d", "1", null, 1));
        interstitial(loader).onFullScreenInterstitialAdLoadError(new MMAdError(-1));
        feed(loader).onFeedAdLoaded(null);
        feed(loader).onFeedAdLoaded(Collections.emptyList());
        feed(loader).onFeedAdLoaded(Collections.singletonList(new MMFeedAd("t", "d", "1", null, 1, null, null)));
        feed(loader).onFeedAdLoadError(new MMAdError(-1));
        assertEquals(Arrays.asList(3, 3, 3, 3, 3, 3, 3), codes);
        // No failed feed load attaches a container.
        assertNull(loader.adContainer);
    }
}
