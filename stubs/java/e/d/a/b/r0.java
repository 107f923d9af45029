// Stand-in for ExoPlayer's Player interface and its EventListener (r0.b).
package e.d.a.b;

import e.d.a.b.n1.m0;
import e.d.a.b.p1.h_2;

public interface r0 {

    /** Player.EventListener: every callback does nothing unless overridden. */
    interface b {
        default void onTimelineChanged(c1 timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(m0 trackGroups, h_2 trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(a0 error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(p0 playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }
}
