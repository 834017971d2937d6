/*
 * Immutable snapshot of five playback readiness flags with value equality and a copy helper. copy
 * keeps or resets the first two flags according to a bit mask and always carries the other three
 * over unchanged.
 */
package app.player;

import app.media.HashUtils;

public final class ReadyState {
    public final boolean shouldEnforceAutoplayOnFirstReady;
    public final boolean hasRenderedFirstFrame;
    public final boolean userPausedManually;
    public final boolean startPaused;
    public final boolean isTunneledPlayback;

    public ReadyState(boolean shouldEnforceAutoplayOnFirstReady, boolean hasRenderedFirstFrame, boolean userPausedManually, boolean startPaused, boolean isTunneledPlayback) {
        this.shouldEnforceAutoplayOnFirstReady = shouldEnforceAutoplayOnFirstReady;
        this.hasRenderedFirstFrame = hasRenderedFirstFrame;
        this.userPausedManually = userPausedManually;
        this.startPaused = startPaused;
        this.isTunneledPlayback = isTunneledPlayback;
    }

    /**
     * Bit 1 of mask keeps shouldEnforceAutoplayOnFirstReady, otherwise it becomes false; bit 2
     * keeps hasRenderedFirstFrame, otherwise it becomes true; other bits are ignored. Example:
     * mask 0 gives (false, true, rest unchanged), mask 3 gives an equal copy, and mask 1 keeps the
     * first flag but sets hasRenderedFirstFrame to true.
     */
    public static ReadyState copy(ReadyState $this, int mask) {
        boolean shouldEnforceAutoplayOnFirstReady = (mask & 1) != 0 ? $this.shouldEnforceAutoplayOnFirstReady: false;
        boolean hasRenderedFirstFrame = (mask & 2) != 0 ? $this.hasRenderedFirstFrame: true;
        boolean userPausedManually = $this.userPausedManually;
        boolean startPaused = $this.startPaused;
        boolean isTunneledPlayback = $this.isTunneledPlayback;
        return new ReadyState(shouldEnforceAutoplayOnFirstReady, hasRenderedFirstFrame, userPausedManually, startPaused, isTunneledPlayback);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyState)) {
            return false;
        }
        ReadyState readyState = (ReadyState) obj;
        // All five flags must match for equality, in line with hashCode, which mixes the same
        // five.
        if (this.shouldEnforceAutoplayOnFirstReady != readyState.shouldEnforceAutoplayOnFirstReady) {
            return false;
        }
        if (this.hasRenderedFirstFrame != readyState.hasRenderedFirstFrame) {
            return false;
        }
        if (this.userPausedManually != readyState.userPausedManually) {
            return false;
        }
        if (this.startPaused != readyState.startPaused) {
            return false;
        }
        if (this.isTunneledPlayback != readyState.isTunneledPlayback) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from Boolean.hashCode of the first flag times 31 and passes the running value
        // through HashUtils.hashBoolean, with 31, for hasRenderedFirstFrame, userPausedManually
        // and startPaused in that order. Boolean.hashCode(isTunneledPlayback) is added at the end.
        int hashCode = Boolean.hashCode(this.shouldEnforceAutoplayOnFirstReady);
        int hashCode2 = HashUtils.hashBoolean(hashCode * 31, 31, this.hasRenderedFirstFrame);
        int hashCode3 = HashUtils.hashBoolean(hashCode2, 31, this.userPausedManually);
        return Boolean.hashCode(this.isTunneledPlayback) + HashUtils.hashBoolean(hashCode3, 31, this.startPaused);
    }

    @Override
    public String toString() {
        StringBuilder sb = androidx.media3.extractor.mkv.b_2.s("ReadyState(shouldEnforceAutoplayOnFirstReady=", this.shouldEnforceAutoplayOnFirstReady, ", hasRenderedFirstFrame=", this.hasRenderedFirstFrame, ", userPausedManually=");
        HashUtils.appendBooleans(sb, this.userPausedManually, ", startPaused=", this.startPaused, ", isTunneledPlayback=");
        return h4.d_2.n(")", this.isTunneledPlayback, sb);
    }
}
