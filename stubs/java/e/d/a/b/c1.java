// Stand-in for ExoPlayer's Timeline (a listener parameter type only).
package e.d.a.b;

public final class c1 {
}
