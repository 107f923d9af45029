// Stand-in for ExoPlayer's SubtitleView: keeps the caption style; no cues are decoded, so it draws nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import e.d.a.b.o1.a;

public class SubtitleView extends View {

    private a style;

    public SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(a style) {
        this.style = style;
    }
}
