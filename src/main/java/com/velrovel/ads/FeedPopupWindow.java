/*
 * A PopupWindow the user can drag. Attached to a view, dragListener moves the window with the
 * finger once the pointer has travelled more than 10 px. When the finger lifts, it keeps the new
 * position in offsetX and offsetY. A width or height of zero or less becomes WRAP_CONTENT.
 */
package com.velrovel.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 信息流广告浮窗, 可拖动; offsetX/offsetY 为其位置, 负值表示尚未定位
 */
public class FeedPopupWindow extends PopupWindow {
    public final Activity activity;
    public View content;
    public int offsetX = -1;
    public int offsetY = -1;
    /**
     * Raw screen coordinates of ACTION_DOWN; every move is measured from them, not from the
     * previous move.
     */
    private float downX, downY;
    private boolean dragging;

    /** 拖动超过几个像素就移动浮窗并吞掉这次点击 */
    public final View.OnTouchListener dragListener = (v, e) -> {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                dragging = false;
                // Returning false on down leaves the view able to get a normal click if no drag
                // follows.
                return false;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (e.getRawX() - downX), dy = (int) (e.getRawY() - downY);
                // The threshold uses the sum of distances: dx=6, dy=5 gives 11 > 10 and starts a
                // drag. Once dragging, every move updates the window, even below the threshold.
                if (dragging || Math.abs(dx) + Math.abs(dy) > 10) {
                    dragging = true;
                    // The position is the stored offset plus the total delta since down. The
                    // offsets change only on UP, so the base stays fixed during the drag; -1, -1
                    // keep the current size.
                    update(offsetX + dx, offsetY + dy, -1, -1);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Commits the total displacement; without this, the next drag would start
                    // again from the old position.
                    offsetX += (int) (e.getRawX() - downX);
                    offsetY += (int) (e.getRawY() - downY);
                }
                return dragging;
            default:
                return false;
        }
    };

    public FeedPopupWindow(Activity activity, int width, int height) {
        super(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
    }
}
