package com.rentetra.eptv;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose maxLines animates between a fixed collapsed limit and the full line count of its
 * text.
 */
public final class ExpandableTextView extends AppCompatTextView {

    private int duration = 200;
    private boolean autoDuration;

    private int collapsedMaxLines = 5;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute falls back to its field initializer when it is absent; the array is
        // recycled once all three are read.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0);
        duration = styledAttributes.getInteger(R.styleable.ExpandableTextView_duration, duration);
        autoDuration = styledAttributes.getBoolean(R.styleable.ExpandableTextView_autoDuration, autoDuration);
        collapsedMaxLines = styledAttributes.getInteger(R.styleable.ExpandableTextView_collapsedMaxLines, collapsedMaxLines);
        styledAttributes.recycle();
    }

    // Toggles between the collapsed line count and the full line count.
    public void animateExpand() {
        // It expands only when maxLines equals collapsedMaxLines exactly, and collapses on any
        // other value. ObjectAnimator calls setMaxLines through the "maxLines" property name.
        ObjectAnimator valueAnimator = ObjectAnimator.ofInt(this, "maxLines",
                this.getMaxLines() == collapsedMaxLines ?
                        this.getLineCount()
                        :
                        collapsedMaxLines
        );
        int animateTime = duration;
        if (autoDuration) {
            // Ten milliseconds per hidden line, so 25 lines with a limit of 5 gives 200 ms; a text
            // within the limit hides none and gives 0 ms.
            animateTime = Math.max(0, (this.getLineCount() - collapsedMaxLines) * 10);
        }
        valueAnimator.setDuration(animateTime).start();
    }

}
