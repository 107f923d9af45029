// Stand-in for ExoPlayer's DashMediaSource: its manifest is not read, so its length is unknown.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.s;

import e.d.a.b.n1.x;

public final class DashMediaSource implements x {

    private DashMediaSource() {
    }

    @Override
    public long durationMs() {
        return TIME_UNSET;
    }

    public static final class Factory {

        public Factory(s dataSourceFactory) {
        }

        /** createMediaSource. */
        public DashMediaSource a(Uri uri) {
            return new DashMediaSource();
        }
    }
}
