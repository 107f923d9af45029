// Stand-in for ExoPlayer's C: the one constant that the app and the stand-ins use.
package com.google.android.exoplayer2;

public final class C {

    /** A length or time that is not known. */
    public static final long TIME_UNSET = -9223372036854775807L;

    private C() {
    }
}
