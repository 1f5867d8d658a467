package com.velrovel.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 关闭按钮: 半透明圆底上的叉
 */
public class CloseIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseIconView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(100, 0, 0, 0));
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(Math.max(1f, w / 10));
        float l = getPaddingLeft(), t = getPaddingTop();
        float r = w - getPaddingRight(), b = h - getPaddingBottom();
        canvas.drawLine(l, t, r, b, paint);
        canvas.drawLine(r, t, l, b, paint);
    }
}
