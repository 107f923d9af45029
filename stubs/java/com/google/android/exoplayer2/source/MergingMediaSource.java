// Stand-in for ExoPlayer's MergingMediaSource: plays its sources together; the first sets the length.
package com.google.android.exoplayer2.source;

public final class MergingMediaSource implements MediaSource {

    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    @Override
    public long durationMs() {
        return sources[0].durationMs();
    }
}
