/*
 * A value event that carries a season number. Equality and hashing use that number alone.
 */
package app.ui;

public final class SeasonSelectedEvent extends ComposableActions {
    public final int season;

    public SeasonSelectedEvent(int season) {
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
        if (!(obj instanceof SeasonSelectedEvent)) {
            return false;
        }
        SeasonSelectedEvent other = (SeasonSelectedEvent) obj;
        // Two events are equal only when their season numbers match.
        return this.season == other.season;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        // The label passed is OnSeasonSelected, not the class name.
        return androidx.media3.extractor.mkv.b_2.e(this.season, "OnSeasonSelected(season=", ")");
    }
}
