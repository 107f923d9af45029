// Stand-in for ExoPlayer's ExoPlaybackException (a listener parameter type only).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
