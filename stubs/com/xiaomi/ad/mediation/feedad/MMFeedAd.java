// Stand-in for the mediation SDK's feed ad: holds what its maker gave it; a click on a registered view reports a click, the registered container's attachment a show.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

/**
 * registerView stores the interaction listener, replacing any earlier one, and reports the show
 * once. It reports it at once if the container is already attached to a window; otherwise it
 * reports it on the first attachment, after which the attach listener removes itself.
 */
public class MMFeedAd extends MMAd {
    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    /** Told of each click on a registered view. */
    public interface ViewClickListener {
        void onViewClicked(View view);
    }

    private final String title;
    private final MMAdImage icon;
    private final List<MMAdImage> images;
    public String brand;
    public int interactionType;
    private FeedAdInteractionListener listener;

    public MMFeedAd(String title, String dspName, String weight, MMAdConfig config, long expireTime,
                    MMAdImage icon, List<MMAdImage> images) {
        super(dspName, weight, config, expireTime);
        this.title = title;
        this.icon = icon;
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    public String getBrand() {
        return brand;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void registerView(Context context, ViewGroup container, View customView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             FeedAdInteractionListener listener, ViewClickListener clickListener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onAdClicked(this);
                }
                if (clickListener != null) {
                    clickListener.onViewClicked(v);
                }
            });
        }
        if (container.isAttachedToWindow()) {
            shown();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    shown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void shown() {
        if (listener != null) {
            listener.onAdShown(this);
        }
    }
}
