// Stand-in for ExoPlayer's MergingMediaSource: plays its sources together; the first sets the length.
package e.d.a.b.n1;

public final class b0 implements x {

    private final x[] sources;

    public b0(x... sources) {
        this.sources = sources;
    }

    @Override
    public long durationMs() {
        return sources[0].durationMs();
    }
}
