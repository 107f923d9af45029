// Stand-in for ExoPlayer's PlaybackParameters (a listener parameter type only).
package e.d.a.b;

public final class p0 {
}
