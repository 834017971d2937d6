/*
 * An immutable pair of playback position and duration in milliseconds, with value equality.
 */
package app.media;

import app.format.FormatHelper;
import app.strings.LongFormat;

public final class PlaybackResult {
    public final long durationMs;
    public final long positionMs;

    public PlaybackResult(long j, long j2) {
        this.positionMs = j;
        this.durationMs = j2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackResult)) {
            return false;
        }
        PlaybackResult playbackResult = (PlaybackResult) other;
        return this.positionMs == playbackResult.positionMs && this.durationMs == playbackResult.durationMs;
    }

    public int hashCode() {
        // 31 times the position hash plus the duration hash, matching equals on both fields.
        return (Long.hashCode(this.positionMs) * 31) + Long.hashCode(this.durationMs);
    }

    public String toString() {
        // Prints position first, then duration.
        StringBuilder sb = FormatHelper.startWithLong(this.positionMs, "ZidooPlaybackResult(positionMs=", ", durationMs=");
        return LongFormat.finishWithLong(this.durationMs, ")", sb);
    }
}
