// Stand-in for ExoPlayer's DefaultDataSourceFactory: the stand-in sources read what they need themselves.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
