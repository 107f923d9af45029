// Stand-in for ExoPlayer's ExtractorMediaSource (a progressive file): its length is not read.
package e.d.a.b.n1;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.s;

public final class u implements x {

    private u() {
    }

    @Override
    public long durationMs() {
        return TIME_UNSET;
    }

    /** ExtractorMediaSource.Factory; a = createMediaSource. */
    public static final class d_2 {

        public d_2(s dataSourceFactory) {
        }

        public u a(Uri uri) {
            return new u();
        }
    }
}
