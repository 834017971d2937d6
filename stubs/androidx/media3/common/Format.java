// Stand-in for Media3's Format (the video player is a device here): the fields that the player
// and codec checks read, and a Builder for the ones they set.
package androidx.media3.common;

public final class Format {
    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final String language;
    public final String label;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int bitrate;
    /** Audio: its channels and sample rate, -1 while unknown. */
    public final int channelCount = -1;
    public final int sampleRate = -1;
    /** C.SELECTION_FLAG_* (a forced subtitle ...). */
    public final int selectionFlags = 0;
    /** The video's colour space, null while unknown. */
    public final ColorInfo colorInfo = null;

    /** A video's colour: its transfer function (SDR, PQ, HLG). */
    public static final class ColorInfo {
        public final int colorTransfer;

        public ColorInfo(int colorTransfer) {
            this.colorTransfer = colorTransfer;
        }
    }

    private Format(Builder builder) {
        this.id = builder.id;
        this.sampleMimeType = builder.sampleMimeType;
        this.codecs = builder.codecs;
        this.language = builder.language;
        this.label = builder.label;
        this.width = builder.width;
        this.height = builder.height;
        this.frameRate = builder.frameRate;
        this.bitrate = builder.bitrate;
    }

    public static final class Builder {
        private String id;
        private String sampleMimeType;
        private String codecs;
        private String language;
        private String label;
        private int width = -1;
        private int height = -1;
        private float frameRate = -1f;
        private int bitrate = -1;

        public Builder setId(String id) { this.id = id; return this; }
        public Builder setSampleMimeType(String sampleMimeType) { this.sampleMimeType = sampleMimeType; return this; }
        public Builder setCodecs(String codecs) { this.codecs = codecs; return this; }
        public Builder setWidth(int width) { this.width = width; return this; }
        public Builder setHeight(int height) { this.height = height; return this; }
        public Builder setFrameRate(float frameRate) { this.frameRate = frameRate; return this; }
        public Format build() { return new Format(this); }
    }
}
