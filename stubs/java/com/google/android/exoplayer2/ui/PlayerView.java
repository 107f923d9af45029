// Stand-in for ExoPlayer's PlayerView: a plain frame with a subtitle view; it draws no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private final SubtitleView subtitleView;
    private Player player;
    private int resizeMode;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /** 0 fit, 4 zoom. */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }
}
