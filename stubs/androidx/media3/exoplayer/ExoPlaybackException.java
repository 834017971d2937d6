// Stand-in for Media3's ExoPlaybackException (the video player is a device here): a playback error
// with the format that the failing renderer had, if one failed.
package androidx.media3.exoplayer;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;

public final class ExoPlaybackException extends PlaybackException {
    public final Format rendererFormat;

    public ExoPlaybackException(String message, Throwable cause, int errorCode, Format rendererFormat) {
        super(message, cause, errorCode);
        this.rendererFormat = rendererFormat;
    }
}
