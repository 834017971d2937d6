// Stand-in for Media3's MediaCodecSelector (the video player is a device here): which decoders a renderer
// may use for a MIME type; the stand-in renderers decode nothing.
package androidx.media3.exoplayer.mediacodec;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = mimeType -> MediaCodecUtil.getDecoderInfos(mimeType, false, false);

    java.util.List<MediaCodecInfo> getDecoderInfos(String mimeType);
}
