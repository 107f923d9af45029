// Stand-in for ExoPlayer's ExoPlaybackException (a listener parameter type only).
package e.d.a.b;

public final class a0 extends Exception {
}
