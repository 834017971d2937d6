// Stand-in for Media3's AudioAttributes (how the played audio is used, for audio focus; a device
// matter here): the player keeps the attributes it is given, their usage (1, media, by default)
// and content type (0, unknown, by default).
package androidx.media3.common;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new Builder().build();

    public final int usage;
    public final int contentType;

    private AudioAttributes(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }

    public static final class Builder {
        private int usage = 1;
        private int contentType;

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public AudioAttributes build() { return new AudioAttributes(usage, contentType); }
    }
}
