/*
 * Robolectric tests of the velrovel ad layer. Each test gets a new activity and an AdLoader over a
 * cleared ConfigStore, then drives the layer's load callbacks directly with ad objects built in
 * the test. The caller's AdCallback records every code it receives, in order, and the tests
 * compare whole sequences: 1 when an ad shows, 4 on a click, 2 on a close, 3 when loading or
 * showing fails, and for full-screen ads 5 on video end with 6 before the 2 on close. Configs go
 * in through ConfigResultCallback, and flush waits for them because parsing and saving happen on
 * ConfigStore's executor.
 */
package com.velrovel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VelrovelAdsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Field initialisers run for each test instance, so every test gets its own activity and a
     * loader whose store was just cleared.
     */
    private final AdLoader loader = newLoader(activity);
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };

    /** A loader on a fresh config store. */
    static AdLoader newLoader(Activity activity) {
        // ConfigStore.instance is static; clearing it before construction keeps configs saved by
        // other tests out, while a loader built without this step shares whatever was saved.
        ConfigStore.instance = null;
        return new AdLoader(activity);
    }

    /** Plays the SDK handing over an online config; waits until it is parsed and saved. */
    static List<String> config(AdLoader loader, String json) throws Exception {
        List<String> handedOn = new ArrayList<>();
        // handedOn::add collects what the callback passes on to the caller, and the list is
        // returned for comparison.
        new ConfigResultCallback(loader, handedOn::add, loader.configKey).onResult(json);
        flush();
        return handedOn;
    }

    /** Waits for the parse and the save queued behind it. */
    static void flush() throws Exception {
        ConfigStore.executor.submit(() -> { }).get();
        // The save is queued by the parse itself, so it can land behind the first empty task; a
        // second empty task is needed to wait for the save as well.
        ConfigStore.executor.submit(() -> { }).get();
    }

    static MMFeedAd feedAd(String title, long expireTime) {
        // Has one 300x100 image; expireTime 0 keeps the ad live, while 1 makes the layer drop it
        // with code 3, as the last test shows.
        return new MMFeedAd(title, "dsp", "12", null, expireTime, null,
                Collections.singletonList(new MMAdImage("file:///ad.png", 300, 100)));
    }

    static void idle() {
        // Runs the main-looper tasks that are already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FeedLoadCallback2 popup() {
        // Loads one live feed ad and idles until the popup shows; codes then holds just the 1 for
        // the show.
        FeedLoadCallback2 load = new FeedLoadCallback2(loader, "feed-pos", callback, activity, "scene", 9, 0, 0);
        load.onFeedAdLoaded(Collections.singletonList(feedAd("Feed", 0)));
        idle();
        return load;
    }

    private FullScreenLoadCallback fullScreen(MMFullScreenInterstitialAd ad) {
        FullScreenLoadCallback load = new FullScreenLoadCallback(loader, "fs-pos", callback, activity, "slot", false, 0);
        load.onFullScreenInterstitialAdLoaded(ad);
        return load;
    }

    @Test
    public void onlineConfigIsHandedOnAndCachedParsedWhenSwitchedOn() throws Exception {
        // Before any config arrives, the loader reports ads as off.
        assertFalse(loader.isAdEnabled());
        // The raw JSON is handed to the caller unchanged, while the parsed cache keeps it without
        // the switch entry, {"isAdEnabled":1}, and the raw cache is blanked.
        assertEquals(Arrays.asList("{\"\":1,\"isAdEnabled\":1}"), config(loader, "{\"\":1,\"isAdEnabled\":1}"));
        assertEquals("{\"isAdEnabled\":1}", loader.parsedConfigCache.get(loader.configKey));
        assertEquals("", loader.rawConfigCache.get(loader.configKey));
        assertTrue(loader.isAdEnabled());
        // A second loader built without clearing the store reads the saved config, so the switch
        // outlives the loader that received it.
        assertTrue(new AdLoader(activity).isAdEnabled());
    }

    @Test
    public void configFieldsReturnToTheirDefaultsWhenTheirKeysAreGone() throws Exception {
        config(loader, "{\"\":1,\"isAdEnabled\":1,\"delayMs\":4500,\"gravity\":49,\"useConfigPosition\":true}");
        assertEquals(4500, loader.delayMs);
        config(loader, "{\"\":1,\"isAdEnabled\":1}");
        // A loader on a cleared store supplies the defaults; the second config must reset the keys
        // it leaves out instead of keeping 4500 and 49.
        AdLoader fresh = newLoader(activity);
        assertEquals(fresh.delayMs, loader.delayMs);
        assertEquals(fresh.gravity, loader.gravity);
        assertFalse(loader.useConfigPosition);
    }

    @Test
    public void configWithoutSwitchIsCachedRawAndServesAnEmptyAnswer() throws Exception {
        // Without the switch key, the config is stored in the raw cache, the parsed cache is
        // blanked and ads stay off.
        config(loader, "{\"isAdEnabled\":1}");
        assertEquals("{\"isAdEnabled\":1}", loader.rawConfigCache.get(loader.configKey));
        assertEquals("", loader.parsedConfigCache.get(loader.configKey));
        assertFalse(loader.isAdEnabled());
        // An empty online config makes the callback hand on the cached raw config in its place.
        assertEquals(Arrays.asList("{\"isAdEnabled\":1}"), config(loader, ""));
    }

    @Test
    public void bannerEventsReachTheCaller() {
        BannerActionListener listener = new BannerActionListener(
                new BannerLoadListener(loader, callback, activity, "banner-pos", "scene"), "label", false, false, false);
        listener.onAdShow();
        // The second onAdShow adds no code, so a repeated show is reported once; then click gives
        // 4, dismiss 2 and render failure 3.
        listener.onAdShow();
        listener.onAdClicked();
        listener.onAdDismissed();
        listener.onAdRenderFail(1, "x");
        assertEquals(Arrays.asList(1, 4, 2, 3), codes);
    }

    @Test
    public void feedAdShowsInAPopupAndAClickClosesIt() {
        popup();
        assertTrue(loader.popupWindow.isShowing());
        assertSame(loader.feedContainer, loader.popupWindow.getContentView());
        // Tapping the ad container reports 4 and also dismisses the popup, with no close code 2.
        loader.feedContainer.performClick();
        assertEquals(Arrays.asList(1, 4), codes);
        assertFalse(loader.popupWindow.isShowing());
    }

    @Test
    public void popupCloseButtonClosesIt() {
        popup();
        FeedAdContainer container = loader.feedContainer;
        // The container's last child is the close button, which reports 2 and dismisses the popup.
        container.getChildAt(container.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList(1, 2), codes);
        assertFalse(loader.popupWindow.isShowing());
    }

    @Test
    public void aSecondFeedAdReplacesTheOpenPopupAndReportsToItsOwnCaller() throws Exception {
        // Runs with useSwitch set in the config; the other popup tests run with no config at all.
        config(loader, "{\"\":1,\"isAdEnabled\":1,\"useSwitch\":true}");
        popup();
        List<Integer> secondCodes = new ArrayList<>();
        MMFeedAd second = feedAd("Second", 0);
        new FeedLoadCallback2(loader, "feed-pos", new AdCallback() {
            @Override
            public void result(int code) {
                secondCodes.add(code);
            }
        }, activity, "scene", 9, 0, 0)
                .onFeedAdLoaded(Collections.singletonList(second));
        idle();
        FeedAdContainer container = loader.feedContainer;
        // The shared container now holds the second ad, so the close reports only to the second
        // caller: the first keeps just its 1, and the second gets 1 then 2.
        assertSame(second, container.ad);
        assertTrue(loader.popupWindow.isShowing());
        container.getChildAt(container.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList(1), codes);
        assertEquals(Arrays.asList(1, 2), secondCodes);
    }

    @Test
    public void feedBannerShowsAtTheBottomAndItsCloseButtonRemovesIt() {
        new FeedLoadCallback3(loader, "banner-pos", callback, activity, "scene")
                .onFeedAdLoaded(Collections.singletonList(feedAd("Banner", 0)));
        View banner = loader.bannerView;
        // The feed banner is attached straight to the decor view, not shown through a popup.
        assertSame(activity.getWindow().getDecorView(), banner.getParent());
        FeedAdView adView = (FeedAdView) ((ViewGroup) banner).getChildAt(0);
        adView.closeView.performClick();
        // The full sequence is 1, 12, 2, and the close tap leaves the banner detached from the
        // decor.
        assertEquals(Arrays.asList(1, 12, 2), codes);
        assertNull(banner.getParent());
    }

    @Test
    public void fullScreenAdShowsAndReportsItsEvents() {
        // The last argument 0 lets the ad through; 1 there makes the callback report 3 without
        // showing, as the next test shows.
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd("dsp", "10", null, 0);
        FullScreenLoadCallback load = fullScreen(ad);
        ad.listener.onAdClicked(ad);
        ad.listener.onAdVideoComplete(ad);
        ad.listener.onAdClosed(ad);
        // The load reports 1 for the show; then click gives 4, video end 5, and close 6 followed
        // by 2.
        assertEquals(Arrays.asList(1, 4, 5, 6, 2), codes);
        assertEquals("fs-pos", load.defaultPositionId);
        assertSame(ad, loader.fullScreenAd);
    }

    @Test
    public void configSwitchesRunTheirBranches() throws Exception {
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd("dsp", "10", null, 1);
        fullScreen(ad);
        assertEquals(Arrays.asList(3), codes);

        // With checkExpired false in the config, the same ad, which has 1 in its last slot, is now
        // shown rather than rejected.
        config(loader, "{\"\":1,\"isAdEnabled\":1,\"videoConfig\":[2],\"checkExpired\":false}");
        fullScreen(ad);
        ad.listener.onAdClicked(ad);
        // After the click the callback has set the ad's listener to null, so no later SDK event
        // can reach the caller.
        assertEquals(Arrays.asList(3, 1, 4), codes);
        assertNull(ad.listener);
    }

    @Test
    public void templateAdShowsInBothVariantsAndClosesOnDismiss() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout primary = new FrameLayout(activity), secondary = new FrameLayout(activity);
        decor.addView(primary);
        decor.addView(secondary);
        MMTemplateAd first = new MMTemplateAd("dsp", "5", null, 0), second = new MMTemplateAd("dsp", "5", null, 0);
        TemplateAdLoader2 loader2 = new TemplateAdLoader2(loader, "t-pos", activity, new AdSettings.Style(0, 1),
                300, callback, "slot", 2, primary, secondary);
        loader2.onTemplateAdsReady(Collections.singletonList(first), new TextView(activity));
        // Built with both parents and 2, this loader attaches its container to the secondary
        // parent, while TemplateLoadCallback below uses the primary parent it is given.
        assertSame(secondary, loader2.adContainer.getParent());

        TemplateLoadCallback callback2 = new TemplateLoadCallback(loader, "t-pos", activity, 0, 300, callback, "slot", primary);
        callback2.onTemplateAdsReady(Collections.singletonList(second), new TextView(activity));
        assertSame(primary, callback2.adContainer.getParent());
        second.listener.onAdDismissed();
        // Dismissing the template ad detaches its container and reports 2 after the two 1s, one
        // for each shown ad.
        assertNull(callback2.adContainer.getParent());
        assertEquals(Arrays.asList(1, 1, 2), codes);
    }

    @Test
    public void buttonClickHidesTheContainer() {
        FeedAdContainer container = new FeedAdContainer(activity);
        new ButtonClickListener(container).onClick(container);
        // The listener sets the container to GONE, so it also stops taking layout space.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void missingOrExpiredAdsAndLoadErrorsEndInCode3() {
        FeedLoadCallback2 feed = new FeedLoadCallback2(loader, "feed-pos", callback, activity, "scene", 9, 0, 0);
        // Five failures, each reported as exactly one 3: a null list, an ad with expireTime 1, a
        // feed load error, a full-screen load error and an empty template list.
        feed.onFeedAdLoaded(null);
        feed.onFeedAdLoaded(Collections.singletonList(feedAd("Old", 1)));
        feed.onFeedAdLoadError(new MMAdError(40));
        new FullScreenLoadCallback(loader, "fs-pos", callback, activity, "slot", false, 0)
                .onFullScreenInterstitialAdLoadError(new MMAdError(41));
        new TemplateAdLoader2(loader, "t-pos", activity, new AdSettings.Style(0, 1), 300, callback, "slot", 2, null, null)
                .onTemplateAdsReady(Collections.emptyList(), null);
        assertEquals(Arrays.asList(3, 3, 3, 3, 3), codes);
        // None of the failed loads created a popup.
        assertNull(loader.popupWindow);
    }
}
