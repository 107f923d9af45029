// Stand-in for the AnimateHorizontalProgressBar library (not served by any registry): a grey track
// with a red bar filled in proportion to progress / max.
package com.daasuu.ahp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AnimateHorizontalProgressBar extends View {
    private final Paint track = new Paint();
    private final Paint bar = new Paint();
    private int max = 100;
    private int progress;

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xFF9E9E9E);
        bar.setColor(0xFFE53935);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Moves the bar from the current progress to the new one. */
    public void setProgressWithAnim(int progress) {
        ValueAnimator animator = ValueAnimator.ofInt(this.progress, progress);
        animator.addUpdateListener(a -> setProgress((Integer) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        float part = max > 0 ? Math.max(0, Math.min(progress, max)) / (float) max : 0;
        canvas.drawRect(0, 0, getWidth() * part, getHeight(), bar);
    }
}
