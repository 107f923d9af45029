// Stand-in for ExoPlayer's ExoPlayerFactory: builds the stand-in player.
package e.d.a.b;

import android.content.Context;

public final class c0 {

    private c0() {
    }

    /** newSimpleInstance(Context). */
    public static b1 a(Context context) {
        return new b1();
    }
}
