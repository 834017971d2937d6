/*
 * Immutable holder of four millisecond readings of playback progress, compared field by field. The
 * fixed threshold and skip distance are not fields, so they are equal for every instance. They
 * still feed hashCode and toString, which keeps hashing consistent with equals.
 */
package app.player;

import app.format.FormatHelper;
import app.media.HashUtils;
import app.strings.LongFormat;

/**
 * Input to the buffer health check.
 *
 * <p>All times are milliseconds. The stall threshold (15000) and the
 * skip-past-buffered distance (250) are fixed.
 */
public final class BufferState {
    public final long bufferedPositionMs;
    public final long playheadMs;
    public final long durationMs;
    /** How long playback has been stalled. */
    public final long stalledForMs;

    /**
     * No range checks are made; negative or out-of-order values are stored as given.
     */
    public BufferState(long bufferedPositionMs, long playheadMs, long durationMs, long stalledForMs) {
        this.bufferedPositionMs = bufferedPositionMs;
        this.playheadMs = playheadMs;
        this.durationMs = durationMs;
        this.stalledForMs = stalledForMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BufferState) {
            BufferState other = (BufferState) obj;
            if (this.bufferedPositionMs == other.bufferedPositionMs && this.playheadMs == other.playheadMs
                    && this.durationMs == other.durationMs && this.stalledForMs == other.stalledForMs) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The fixed threshold (15000) and skip distance (250) take part in the hash.
        int result = HashUtils.mixLong(HashUtils.mixLong(HashUtils.mixLong(HashUtils.mixLong(
                Long.hashCode(this.bufferedPositionMs) * 31, 31, this.playheadMs), 31, this.durationMs), 31,
                this.stalledForMs), 31, 15000L);
        // Long.hashCode(250L) is 250, so this last step only adds a constant to the mixed value.
        return Long.hashCode(250L) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = FormatHelper.startWithLong(this.bufferedPositionMs, "Input(bufferedPositionMs=", ", playheadMs=");
        builder.append(this.playheadMs);
        LongFormat.appendLongField(builder, ", durationMs=", this.durationMs, ", stalledForMs=");
        // The closing literal writes both fixed constants in as text rather than reading them from
        // any field.
        return LongFormat.finishWithLong(this.stalledForMs, ", thresholdMs=15000, skipPastBufferedMs=250)", builder);
    }
}
