/*
 * Closes its CacheSnapshot when it is closed; repeated closes are absorbed by the snapshot's own
 * closed flag.
 */
package app.diskcache;

public final class SnapshotHandle implements AutoCloseable {
    public final CacheSnapshot snapshot;

    public SnapshotHandle(CacheSnapshot cacheSnapshot) {
        this.snapshot = cacheSnapshot;
    }

    @Override
    public final void close() {
        this.snapshot.close();
    }
}
