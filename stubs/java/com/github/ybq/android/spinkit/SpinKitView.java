// Stand-in for the SpinKit library (not served by any registry): an arc that turns while shown.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SpinKitView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float stroke = size / 8f;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke, top = (getHeight() - size) / 2f + stroke;
        float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        canvas.drawArc(left, top, left + size - 2 * stroke, top + size - 2 * stroke, start, 270, false, paint);
        if (isShown()) postInvalidateOnAnimation();
    }
}
