// Stand-in for Media3's MediaCodecInfo: one decoder of this device and the MIME type it decodes.
package androidx.media3.exoplayer.mediacodec;

import androidx.media3.common.Format;

public final class MediaCodecInfo {
    public final String name;
    public final String mimeType;

    MediaCodecInfo(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    public boolean isFormatSupported(Format format) {
        return mimeType.equalsIgnoreCase(format.sampleMimeType);
    }
}
