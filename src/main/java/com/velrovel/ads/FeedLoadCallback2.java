package com.velrovel.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告加载回调
 */
public class FeedLoadCallback2 extends AdLoadCallbackBase {

    public String adKey;
    public String title;
    public final AdLoader loader;
    public final AdCallback callback;
    public final Activity activity;
    public final String scene;
    public final int adType;
    public final int popupWidth;
    public final int popupHeight;
    public int price = -1;
    public boolean cached = false;
    public String positionId;

    public FeedLoadCallback2(AdLoader loader, String positionId, AdCallback callback,
                             Activity activity, String scene, int adType, int popupWidth, int popupHeight) {
        this.loader = loader;
        this.callback = callback;
        this.activity = activity;
        this.scene = scene;
        this.adType = adType;
        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;
        this.positionId = positionId;
        this.defaultPositionId = positionId;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        AdLoader.reportAdState(loader, callback, 3);
        loader.trackLoadError(activity, defaultPositionId,
                ut.ooOOooOo(new byte[]{}, new byte[]{}), scene, 3,
                AdErrorFormatter.formatError(mmAdError, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> adList) {
        MMFeedAd ad = null;
        if (adList != null && !adList.isEmpty()) {
            ad = adList.get(0);
        }

        if (ad == null || (loader.checkExpired && ad.isExpired())) {
            AdLoader.reportAdState(loader, callback, 3);
            loader.trackAd(activity, defaultPositionId, title, adKey,
                    ut.ooOOooOo(new byte[]{}, new byte[]{}), scene, 3, "");
            return;
        }

        positionId = defaultPositionId;
        if (loader.useConfigPosition && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }

        Object adObj = AdInfoHelper.extractAdObject(ad);
        if (adObj != null) {
            title = AdInfoHelper.getAdTitle(adObj);
            adKey = AdInfoHelper.getAdId(adObj);
            price = AdInfoHelper.getPrice(adObj);
            cached = AdConfigHelper.isCached(activity, adKey);
            if (loader.isAdEnabled() && loader.isBiddingEnabled(9)) {
                AdLoader.bindBiddingAd(loader, adObj);
            }
        }

        String dspDesc = ad.getDspName()
                + ut.ooOOooOo(new byte[]{}, new byte[]{})
                + ad.getWeight();
        int interactionType = ad.getInteractionType();
        if (TextUtils.isEmpty(title)) {
            title = ad.getTitle();
        }

        if (loader.isEnabledFor(9)) {
            boolean switchOn = AdSwitchConfig.getInstance().enabled;
            if (switchOn
                    && loader.tryShowBidding(activity, 9, positionId, title, adKey,
                    ut.Ք(ad.getWeight()), price, cached)
                    && loader.popupWindow != null) {
                loader.showFeedAd(activity, defaultPositionId, callback, scene, ad);
                loader.trackAd(activity, positionId, title, adKey,
                        ut.ooOOooOo(new byte[]{}, new byte[]{}), scene, 3,
                        ut.ooOOooOo(new byte[]{}, new byte[]{}) + cached);
                return;
            }
        }

        if (loader.isAdEnabled() && loader.useSwitch) {
            AdPolicy policy = AdLoader.Holder.INSTANCE.policy;
            boolean policyEnabled = false;
            if (!TextUtils.isEmpty(policy.appId) && policy.rules.containsKey(policy.slotType)) {
                Integer threshold = policy.rules.get(policy.slotType);
                policyEnabled = (threshold == 100) || policy.isAllowed(threshold);
            }
            if (!policyEnabled && loader.popupWindow != null && loader.currentAd != null) {
                loader.showFeedAd(activity, defaultPositionId, callback, scene, ad);
                return;
            }
        }

        loader.dismissPopup();
        loader.prepareContainer();

        FeedAdContainer container = new FeedAdContainer(activity);
        FeedAdListener listener = new FeedAdListener(this, dspDesc, interactionType);
        AdListenerWrapper wrapper = new AdListenerWrapper(listener);
        container.ad = ad;
        container.adListener = wrapper;
        container.closeListener = new CloseClickListener(this);

        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerLp.gravity = Gravity.CENTER;
        container.setLayoutParams(containerLp);

        Context ctx = container.getContext();
        LinearLayout col = new LinearLayout(ctx);
        col.setOrientation(LinearLayout.HORIZONTAL);
        col.setGravity(Gravity.CENTER);
        col.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams colLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        colLp.gravity = Gravity.CENTER;
        container.addView(col, colLp);

        // 图标尺寸限制在 60~150 之间
        int sizePx = ut.o00o0O;
        if (sizePx <= 60) {
            sizePx = 60;
        } else if (sizePx >= 150) {
            sizePx = 150;
        }
        int sizePxFinal = container.dp(sizePx);
        ImageView icon = new ImageView(ctx);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(sizePxFinal, sizePxFinal);
        iconLp.gravity = Gravity.CENTER;
        icon.setLayoutParams(iconLp);
        icon.setBackgroundColor(Color.TRANSPARENT);
        col.addView(icon);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);

        if (container.ad.getImageList() != null && container.ad.getImageList().size() > 0) {
            MMAdImage img = container.ad.getImageList().get(0);
            ImageLoader.with(ctx).load(icon, img.getUrl());
            int w = img.getWidth();
            int h = img.getHeight();
            float ratio = (w > 0 && h > 0) ? (1.0f * w / h) : 1.5f;
            iconLp.width = (int) (sizePxFinal * ratio);
            iconLp.height = sizePxFinal;
        } else {
            MMAdImage icon2 = container.ad.getIcon();
            if (icon2 != null && !TextUtils.isEmpty(icon2.getUrl())) {
                ImageLoader.with(ctx).load(icon, icon2.getUrl());
            }
        }

        container.ad.getBrand();

        TextView label = new TextView(ctx);
        label.setTextSize(8.0f);
        label.setTextColor(Color.WHITE);
        label.setSingleLine(true);
        label.setText(ut.ooOOooOo(new byte[]{}, new byte[]{}));
        label.setBackgroundColor(Color.argb(80, 0, 0, 0));
        FrameLayout.LayoutParams labelLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        labelLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        labelLp.rightMargin = container.dp(3.0f);
        labelLp.bottomMargin = container.dp(1.0f);
        label.setLayoutParams(labelLp);
        container.addView(label);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(container);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(container);
        container.ad.registerView(ctx, container, col, clickViews, creativeViews,
                new FrameLayout.LayoutParams(0, 0), container.adListener, new AdClickRecorder());

        AdLoader manager;
        if (AdFeatureFlag.isOn() && !(manager = AdLoader.Holder.INSTANCE).skipPopup) {
            // 小号关闭按钮
            int closePadding = container.dp(3.0f);
            int closeSize = container.dp(11.0f);
            View closeView = new CloseIconView(container.getContext());
            closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
            FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeLp.rightMargin = container.dp(5.0f);
            closeLp.topMargin = container.dp(5.0f);
            closeLp.gravity = Gravity.RIGHT | Gravity.TOP;
            if (container.closeListener == null) {
                container.closeListener = new ButtonClickListener(container);
            }
            if (!(manager.isAdEnabled() && manager.isSecondaryEnabled(9))) {
                closeView.setOnClickListener(container.closeListener);
            }
            container.addView(closeView, closeLp);
        } else {
            // 常规关闭按钮
            int closePadding = container.dp(4.0f);
            int closeSize = container.dp(16.0f);
            View closeView = new CloseIconView(container.getContext());
            closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
            FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeLp.rightMargin = container.dp(5.0f);
            closeLp.topMargin = container.dp(5.0f);
            closeLp.gravity = Gravity.RIGHT | Gravity.TOP;
            if (container.closeListener == null) {
                container.closeListener = new CloseClickListener2(container);
            }
            closeView.setOnClickListener(container.closeListener);
            container.addView(closeView, closeLp);
        }

        loader.currentAd = ad;
        loader.popupWindow = new FeedPopupWindow(activity, popupWidth, popupHeight);
        FeedPopupWindow popup = loader.popupWindow;
        popup.content = container;
        container.setDragListener(popup.dragListener);
        popup.setContentView(popup.content);

        if (popup.offsetX < 0 || popup.offsetY < 0) {
            Rect vRect = new Rect();
            popup.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(vRect);
            int vw = vRect.width();
            int vh = vRect.height();
            DisplayMetrics metrics = new DisplayMetrics();
            popup.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            if (vw <= 0) vw = metrics.widthPixels;
            if (vh <= 0) vh = metrics.heightPixels;
            popup.offsetY = vh / 4;
            popup.offsetX = vw
                    - ut.Ɩ(popup.activity, 14.0F)
                    - ut.Ɩ(popup.activity, 65.0F);
        }

        popup.showAtLocation(popup.activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP,
                popup.offsetX, popup.offsetY);
        loader.feedContainer = container;
    }
}
