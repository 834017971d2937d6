/*
 * Player event carrying a center mix level as an int decibel value, with equality and hashing on
 * that number.
 */
package app.player;

public final class OnSetCenterMixLevelDb extends PlayerEvent {
    public final int db;

    public OnSetCenterMixLevelDb(int db) {
        this.db = db;
    }

    public final int getDb() {
        return db;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnSetCenterMixLevelDb)) {
            return false;
        }
        OnSetCenterMixLevelDb that = (OnSetCenterMixLevelDb) other;
        // Only db is compared, so equal levels give equal events and, through Integer.hashCode,
        // equal hash codes.
        return this.db == that.db;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.db);
    }

    @Override
    public final String toString() {
        return androidx.media3.extractor.mkv.b_2.e(this.db, "OnSetCenterMixLevelDb(db=", ")");
    }
}
