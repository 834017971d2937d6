/*
 * Tracks time spent with bufferingPaused true while active. Each paused run is timed from its
 * start and added to a running total when it ends. Going inactive clears both the total and the
 * open run.
 */
package app.player;

import kotlin.ranges.RangesKt;

public final class PlaybackTimeAccumulator {
    public long totalMs;
    public Long startMs;

    public final void reset() {
        totalMs = 0L;
        startMs = null;
    }

    public final long accumulate(long now, boolean isActive, boolean bufferingPaused) {
        if (!isActive) {
            if (totalMs == 0L) {
                if (startMs == null) {
                    return 0L;
                }
            }
            reset();
            return 0L;
        }

        Object startObj;
        long startValue;
        if (bufferingPaused) {
            if (startMs == null) {
                startMs = Long.valueOf(now);
            }
        } else {
            startObj = startMs;
            if (startObj != null) {
                startValue = ((Number) startObj).longValue();
                // Example: paused at now=1000 and resumed at now=2000 adds 1000. A clock reading
                // earlier than the start adds 0, not a negative amount.
                totalMs += RangesKt.coerceAtLeast(now - startValue, 0L);
                startMs = null;
            }
        }

        startObj = startMs;
        long currentRun = 0L;
        if (startObj != null) {
            startValue = ((Number) startObj).longValue();
            currentRun = RangesKt.coerceAtLeast(now - startValue, 0L);
        }

        return totalMs + currentRun;
    }
}
