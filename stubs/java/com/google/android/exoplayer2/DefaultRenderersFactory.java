// Stand-in for ExoPlayer's DefaultRenderersFactory: nothing is rendered, so it holds nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    /** extensionRendererMode: 0 off, 1 on, 2 prefer. */
    public DefaultRenderersFactory(Context context, int extensionRendererMode) {
    }
}
