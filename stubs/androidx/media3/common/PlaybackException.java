// Stand-in for Media3's PlaybackException (the video player is a device here): an error that a
// player reports, with its error code.
package androidx.media3.common;

public class PlaybackException extends Exception {
    public static final int ERROR_CODE_BEHIND_LIVE_WINDOW = 1002;

    public final int errorCode;

    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
