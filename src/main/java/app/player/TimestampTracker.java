/*
 * Holds one volatile timestamp, so reads on any thread see its latest write.
 */
package app.player;

public final class TimestampTracker {
    public volatile long timestamp;

    public final boolean matchesTimestamp(long other) {
        return other == this.timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
