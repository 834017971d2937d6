// Stand-in for Media3's MediaCodecUtil (the decoders are the device's): lists the decoders that
// android.media.MediaCodecList reports for a MIME type.
package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCodecList;
import java.util.ArrayList;
import java.util.List;

public final class MediaCodecUtil {
    private MediaCodecUtil() {}

    public static List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) {
        List<MediaCodecInfo> decoders = new ArrayList<>();
        for (android.media.MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) decoders.add(new MediaCodecInfo(info.getName(), type, info.getCapabilitiesForType(type)));
            }
        }
        return decoders;
    }

    /** Lists the decoders for a MIME type ahead of their first use (the device caches the list). */
    public static void warmDecoderInfoCache(String mimeType, boolean secure, boolean tunneling) {
        getDecoderInfos(mimeType, secure, tunneling);
    }
}
