// Stand-in for ExoPlayer's TrackSelectionArray (a listener parameter type only).
package e.d.a.b.p1;

public final class h_2 {
}
