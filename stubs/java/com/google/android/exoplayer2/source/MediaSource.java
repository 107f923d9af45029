// Stand-in for ExoPlayer's MediaSource: what the stand-in player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {

    /**
     * The length of the media in milliseconds, or C.TIME_UNSET. It may read the network, so the
     * player calls it off the main thread.
     */
    long durationMs();
}
