// Stand-in for ExoPlayer's Player interface and its EventListener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * ExoPlayer's Player interface declares the playback controls; this one declares none, so only
 * SimpleExoPlayer's own methods exist.
 */
public interface Player {

    /** Every callback does nothing unless overridden. */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }
}
