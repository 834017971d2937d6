// Stand-in for Media3's MediaCodecInfo: one decoder of this device, the MIME type it decodes and its capabilities.
package androidx.media3.exoplayer.mediacodec;

import androidx.media3.common.Format;

public final class MediaCodecInfo {
    public final String name;
    public final String mimeType;
    public final android.media.MediaCodecInfo.CodecCapabilities capabilities;

    MediaCodecInfo(String name, String mimeType, android.media.MediaCodecInfo.CodecCapabilities capabilities) {
        this.name = name;
        this.mimeType = mimeType;
        this.capabilities = capabilities;
    }

    /** The profiles and levels that the decoder reports for its MIME type (none without capabilities). */
    public android.media.MediaCodecInfo.CodecProfileLevel[] getProfileLevels() {
        return capabilities == null || capabilities.profileLevels == null
            ? new android.media.MediaCodecInfo.CodecProfileLevel[0] : capabilities.profileLevels;
    }

    public boolean isFormatSupported(Format format) {
        return mimeType.equalsIgnoreCase(format.sampleMimeType);
    }
}
