// Stand-in for ExoPlayer's Format, as built for a side-loaded text (subtitle) track.
package com.google.android.exoplayer2;

public final class Format {

    public final String id;
    public final String sampleMimeType;
    public final String language;

    private Format(String id, String sampleMimeType, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format(id, sampleMimeType, language);
    }
}
