/*
 * A Robolectric run that prints rather than asserts. It feeds one online config to a velrovel
 * AdLoader and hands that loader's callbacks a feed ad and a full-screen ad. It then passes a
 * second full-screen ad to the zalratra callback, whose loader is built from the config string the
 * velrovel loader cached. For each ad it fires the listener events by hand and prints the codes
 * each caller receives, the popup's view tree and the matching log lines. All steps share one
 * loader, so the config parsed first governs every ad after it.
 */
package com.velrovel.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The ad layer's example: plays the ad manager (config, stand-in ads) and prints what the layer showed and reported. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerExample {

    /**
     * Built when the test object is created, so the run gets a freshly resumed activity whose
     * files dir receives the ad images.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The caller's AdCallback: prints each code it gets. */
    private AdCallback caller(String name) {
        return new AdCallback() {
            @Override
            public void result(int code) {
                System.out.println("  " + name + " AdCallback got " + code);
            }
        };
    }

    /** A small made-up ad image, written as a PNG file. */
    private String image(String name, int color) throws Exception {
        // 300x100, the same size the MMAdImage below declares, filled with a single colour.
        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value of 100, and try-with-resources closes the stream
            // before the path is returned, so the file is complete when the ad reads it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file;
    }

    @Test
    public void run() throws Exception {
        // The store instance is static, so clearing it keeps any config saved earlier in the JVM
        // away from the new loader.
        ConfigStore.instance = null;
        AdLoader loader = new AdLoader(activity);

        System.out.println("== online config");
        // Contains the switch key that the parsed and raw caches depend on, turns ads on, and sets
        // delayMs to 3000.
        String config = "{\"\":1,\"isAdEnabled\":1,\"delayMs\":3000}";
        // onResult is called directly, as the SDK would call it; the lambda receives the config
        // string the callback hands on to its caller.
        new ConfigResultCallback(loader, c -> System.out.println("  caller's config callback got " + c), loader.configKey)
                .onResult(config);
        // Parsing and saving run on ConfigStore's executor, so the cache is read only after flush
        // has waited for both.
        VelrovelAdsTest.flush();
        System.out.println("  parsed config cached: " + loader.parsedConfigCache.get(loader.configKey));

        System.out.println("== feed ad in a popup (velrovel FeedLoadCallback2)");
        // The fifth argument, 0, is the expire slot; VelrovelAdsTest shows that 1 there makes the
        // load end in code 3 instead of a popup.
        MMFeedAd feed = new MMFeedAd("Sunny Puzzle", "dsp-feed", "35", new MMAdConfig("feed-pos"), 0, null,
                Collections.singletonList(new MMAdImage(image("sunny.png", Color.YELLOW), 300, 100)));
        new FeedLoadCallback2(loader, "feed-pos", caller("feed"), activity, "menu", 9, 0, 0)
                .onFeedAdLoaded(Collections.singletonList(feed));
        // The main looper is idled before the popup is read.
        shadowOf(Looper.getMainLooper()).idle();
        FeedPopupWindow popup = loader.popupWindow;
        System.out.println("  popup showing=" + popup.isShowing() + " at " + popup.offsetX + "," + popup.offsetY);
        print(popup.content, "  ");
        // The close button is the container's last child, the same position VelrovelAdsTest
        // clicks.
        View close = loader.feedContainer.getChildAt(loader.feedContainer.getChildCount() - 1);
        System.out.println("  the user taps the close button");
        close.performClick();
        System.out.println("  popup showing=" + popup.isShowing());

        System.out.println("== full-screen interstitial (velrovel FullScreenLoadCallback)");
        MMFullScreenInterstitialAd full = new MMFullScreenInterstitialAd("dsp-video", "50", new MMAdConfig("fs-pos"), 0);
        new FullScreenLoadCallback(loader, "fs-pos", caller("full-screen"), activity, "level-end", false, 0)
                .onFullScreenInterstitialAdLoaded(full);
        System.out.println("  the SDK reports: clicked, video complete, closed");
        // The ad keeps the listener the load callback registered, so events are fired through it
        // in the SDK's order: click, video end, close.
        full.listener.onAdClicked(full);
        full.listener.onAdVideoComplete(full);
        full.listener.onAdClosed(full);

        System.out.println("== full-screen interstitial (zalratra FullScreenLoadCallback, ResultCallbackWrapper)");
        MMFullScreenInterstitialAd zAd = new MMFullScreenInterstitialAd("dsp-z", "10", new MMAdConfig("z-pos"), 0);
        // This caller is wrapped in ResultCallbackWrapper, which can add codes of its own;
        // ZalratraAdsTest shows that a lone 3 reaches the caller as 3, then 8.
        new com.zalratra.ads.FullScreenLoadCallback(
                new com.zalratra.ads.AdLoader(loader.parsedConfigCache.get(loader.configKey)), "z-pos",
                new com.zalratra.ads.ResultCallbackWrapper(caller("zalratra")), activity, "level-end", false, 0)
                .onFullScreenInterstitialAdLoaded(zAd);
        System.out.println("  the SDK reports: clicked, closed");
        zAd.listener.onAdClicked(zAd);
        // Unlike the velrovel run, there is no video-complete event here.
        zAd.listener.onAdClosed(zAd);

        System.out.println("== log lines");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // AdLoader.TAG is matched as a prefix, so tags that extend it are printed too, while
            // the zalratra tag must match exactly.
            if (item.tag.startsWith(AdLoader.TAG) || item.tag.equals(com.zalratra.ads.AdLoader.TAG)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }

    /**
     * Prints the tree depth first, one line per view, with each level indented two more spaces:
     * class and laid-out size, the text for a TextView, whether an ImageView has a drawable, and a
     * clickable mark.
     */
    private void print(View view, String indent) {
        String what = view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight();
        if (view instanceof TextView) {
            what += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView) {
            what += " image=" + (((ImageView) view).getDrawable() != null);
        }
        System.out.println(indent + what + (view.hasOnClickListeners() ? " (clickable)" : ""));
        // instanceof is checked in the loop condition, so a leaf view skips the loop and needs no
        // separate test.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
