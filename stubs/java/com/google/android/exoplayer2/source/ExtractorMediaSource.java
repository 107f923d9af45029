// Stand-in for ExoPlayer's ExtractorMediaSource (a progressive file): its length is not read.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExtractorMediaSource implements MediaSource {

    private ExtractorMediaSource() {
    }

    @Override
    public long durationMs() {
        // A fixed unknown length; ExoPlayer's extractor source learns the duration from the media
        // itself.
        return C.TIME_UNSET;
    }

    public static final class Factory {

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource();
        }
    }
}
