/*
 * A DetailAction value carrying one final season number, with equality and hashing based on that
 * number alone.
 */
package app.ui;

public final class PlayerCallbackAction extends DetailAction {
    public final int season;

    public PlayerCallbackAction(int season) {
        this.season = season;
    }

    public final int getSeason() {
        return this.season;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances are equal only when both are PlayerCallbackAction and hold the same
        // season. Because the class is final, no subclass can take part.
        if (!(obj instanceof PlayerCallbackAction) || this.season != ((PlayerCallbackAction) obj).season) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        return androidx.media3.extractor.mkv.b_2.e(this.season, "SelectSeason(season=", ")");
    }
}
