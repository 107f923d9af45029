// Stand-in for the rubber-loader library (not served by any registry): a dot that swings from side
// to side while loading. k() starts it, l() stops it.
package com.greenfrvr.rubberloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class RubberLoaderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public RubberLoaderView(Context context) {
        this(context, null);
    }

    public RubberLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE53935);
    }

    public void k() {
        running = true;
        invalidate();
    }

    public void l() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (r <= 0) return;
        double phase = running ? (SystemClock.uptimeMillis() % 1200) / 1200.0 * 2 * Math.PI : 0;
        float x = getWidth() / 2f + (float) Math.sin(phase) * (getWidth() / 2f - r);
        canvas.drawCircle(x, getHeight() / 2f, r, paint);
        if (running) postInvalidateOnAnimation();
    }
}
