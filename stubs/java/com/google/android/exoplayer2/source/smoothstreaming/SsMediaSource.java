// Stand-in for ExoPlayer's SsMediaSource: its manifest is not read, so its length is unknown.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.s;

import e.d.a.b.n1.x;

public final class SsMediaSource implements x {

    private SsMediaSource() {
    }

    @Override
    public long durationMs() {
        return TIME_UNSET;
    }

    public static final class Factory {

        public Factory(s dataSourceFactory) {
        }

        /** createMediaSource. */
        public SsMediaSource a(Uri uri) {
            return new SsMediaSource();
        }
    }
}
