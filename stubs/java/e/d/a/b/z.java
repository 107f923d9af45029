// Stand-in for ExoPlayer's DefaultRenderersFactory: nothing is rendered, so it holds nothing.
package e.d.a.b;

import android.content.Context;

public class z {

    /** extensionRendererMode: 0 off, 1 on, 2 prefer. */
    public z(Context context, int extensionRendererMode) {
    }
}
