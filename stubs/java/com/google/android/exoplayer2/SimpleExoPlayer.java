// Stand-in for ExoPlayer's SimpleExoPlayer: renders nothing, but keeps state, length and position.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * States: 1 idle, 2 buffering, 3 ready, 4 ended. prepare reports buffering at once, learns the
 * source's length off the main thread, then reports ready on the main looper. The position runs
 * with SystemClock while playWhenReady is set and the state is ready, up to the length.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endTask = () -> {
        freeze();
        state = 4;
        update(true);
    };
    private int state = 1;
    private boolean playWhenReady;
    private long durationMs = C.TIME_UNSET;
    // The position at clock time sinceMs.
    private long positionMs;
    private long sinceMs;
    // Raised by each prepare, stop and release, so a late length for an older source is dropped.
    private int preparation;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** From the start. */
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        freeze();
        if (resetPosition) {
            positionMs = 0;
        }
        durationMs = C.TIME_UNSET;
        state = 2;
        final int token = ++preparation;
        update(true);
        Thread loader = new Thread(() -> {
            final long length = mediaSource.durationMs();
            handler.post(() -> {
                if (token == preparation) {
                    freeze();
                    durationMs = length;
                    state = 3;
                    update(true);
                }
            });
        });
        loader.setDaemon(true);
        loader.start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        freeze();
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        update(changed);
    }

    /** A seek after the end plays again. */
    public void seekTo(long positionMs) {
        freeze();
        this.positionMs = Math.max(0, positionMs);
        boolean ended = state == 4;
        if (ended) {
            state = 3;
        }
        update(ended);
    }

    /** There is no video to scale. */
    public void setVideoScalingMode(int videoScalingMode) {
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (playWhenReady && state == 3) {
            position += SystemClock.elapsedRealtime() - sinceMs;
        }
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    /** Back to idle; the position and length are kept. */
    public void stop() {
        freeze();
        preparation++;
        boolean changed = state != 1;
        state = 1;
        update(changed);
    }

    /** Like stop, but nobody is told any more. */
    public void release() {
        listeners.clear();
        stop();
    }

    private void freeze() {
        positionMs = getCurrentPosition();
        sinceMs = SystemClock.elapsedRealtime();
    }

    private void update(boolean notify) {
        handler.removeCallbacks(endTask);
        if (playWhenReady && state == 3 && durationMs != C.TIME_UNSET) {
            handler.postDelayed(endTask, Math.max(0, durationMs - positionMs));
        }
        if (notify) {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }
}
