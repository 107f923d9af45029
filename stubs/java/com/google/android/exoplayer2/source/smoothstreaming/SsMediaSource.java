// Stand-in for ExoPlayer's SsMediaSource: its manifest is not read, so its length is unknown.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class SsMediaSource implements MediaSource {

    private SsMediaSource() {
    }

    @Override
    public long durationMs() {
        return C.TIME_UNSET;
    }

    public static final class Factory {

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public SsMediaSource createMediaSource(Uri uri) {
            return new SsMediaSource();
        }
    }
}
