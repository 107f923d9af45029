// Stand-in for ExoPlayer's TrackGroupArray (a listener parameter type only).
package e.d.a.b.n1;

public final class m0 {
}
