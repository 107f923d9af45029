// Stand-in for ExoPlayer's SingleSampleMediaSource: one side-loaded sample, such as a subtitle file.
package e.d.a.b.n1;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.s;

import e.d.a.b.g0;

public final class k0 implements x {

    private final long durationUs;

    public k0(Uri uri, s dataSourceFactory, g0 format, long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long durationMs() {
        return durationUs == TIME_UNSET ? TIME_UNSET : durationUs / 1000;
    }
}
