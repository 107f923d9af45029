// Stand-in for ExoPlayer's DashMediaSource: its manifest is not read, so its length is unknown.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class DashMediaSource implements MediaSource {

    private DashMediaSource() {
    }

    @Override
    public long durationMs() {
        return C.TIME_UNSET;
    }

    public static final class Factory {

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource();
        }
    }
}
