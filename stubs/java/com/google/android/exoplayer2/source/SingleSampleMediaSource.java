// Stand-in for ExoPlayer's SingleSampleMediaSource: one side-loaded sample, such as a subtitle file.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class SingleSampleMediaSource implements MediaSource {

    private final long durationUs;

    public SingleSampleMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, Format format, long durationUs) {
        // The uri, data source factory and format are ignored here, so no sample is ever loaded,
        // unlike ExoPlayer.
        this.durationUs = durationUs;
    }

    @Override
    public long durationMs() {
        return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
    }
}
