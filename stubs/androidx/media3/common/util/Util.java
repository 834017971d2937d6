// Stand-in for Media3's Util (the video player is a device here): the name of a format support level
// (C.FORMAT_*), as the player's logs give it.
package androidx.media3.common.util;

import androidx.media3.common.C;

public final class Util {
    private Util() {}

    public static String getFormatSupportString(int formatSupport) {
        switch (formatSupport) {
            case C.FORMAT_HANDLED: return "YES";
            case C.FORMAT_EXCEEDS_CAPABILITIES: return "NO_EXCEEDS_CAPABILITIES";
            case C.FORMAT_UNSUPPORTED_DRM: return "NO_UNSUPPORTED_DRM";
            case C.FORMAT_UNSUPPORTED_SUBTYPE: return "NO_UNSUPPORTED_TYPE";
            case C.FORMAT_UNSUPPORTED_TYPE: return "NO";
            default: throw new IllegalStateException();
        }
    }
}
