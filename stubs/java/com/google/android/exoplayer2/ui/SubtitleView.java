// Stand-in for ExoPlayer's SubtitleView: keeps the caption style; no cues are decoded, so it draws nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

public class SubtitleView extends View {

    private CaptionStyleCompat style;

    public SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
    }
}
