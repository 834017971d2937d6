/*
 * Process-wide playback state: an atomic receive count and a volatile cached Integer, both cleared
 * by reset().
 */
package app.media;

import java.util.concurrent.atomic.AtomicLong;

public abstract class PlaybackCounters {
    public static volatile Integer cachedValue;

    public static final AtomicLong receiveCount = new AtomicLong(0L);

    /**
     * The two fields are cleared by separate writes, so a reader can briefly see one reset and not
     * the other.
     */
    public static void reset() {
        receiveCount.set(0L);
        cachedValue = null;
    }
}
