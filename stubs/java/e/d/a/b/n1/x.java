// Stand-in for ExoPlayer's MediaSource: what the stand-in player is prepared with.
package e.d.a.b.n1;

public interface x {

    /** What ExoPlayer calls C.TIME_UNSET: a length that is not known. */
    long TIME_UNSET = -9223372036854775807L;

    /**
     * The length of the media in milliseconds, or TIME_UNSET. It may read the network, so the
     * player calls it off the main thread.
     */
    long durationMs();
}
