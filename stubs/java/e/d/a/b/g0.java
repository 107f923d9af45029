// Stand-in for ExoPlayer's Format, as built for a side-loaded text (subtitle) track.
package e.d.a.b;

public final class g0 {

    public final String id;
    public final String sampleMimeType;
    public final String language;

    private g0(String id, String sampleMimeType, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }

    /** createTextSampleFormat(id, sampleMimeType, selectionFlags, language). */
    public static g0 H(String id, String sampleMimeType, int selectionFlags, String language) {
        return new g0(id, sampleMimeType, language);
    }

    /**
     * createTextSampleFormat(id, sampleMimeType, codecs, bitrate, selectionFlags, language,
     * drmInitData, subsampleOffsetUs).
     */
    public static g0 K(String id, String sampleMimeType, String codecs, int bitrate, int selectionFlags,
                       String language, Object drmInitData, long subsampleOffsetUs) {
        return new g0(id, sampleMimeType, language);
    }
}
