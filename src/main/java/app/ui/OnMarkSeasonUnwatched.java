/*
 * An action that carries one season number. equals compares only the season and hashCode is its
 * int hash, so two actions for the same season are interchangeable as keys or state.
 */
package app.ui;

public final class OnMarkSeasonUnwatched extends ComposableActions {
    public final int season;

    public OnMarkSeasonUnwatched(int season) {
        this.season = season;
    }

    public final int getSeason() {
        return this.season;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A watched action for the same season is a different type and is never equal.
        if (!(other instanceof OnMarkSeasonUnwatched)) {
            return false;
        }
        OnMarkSeasonUnwatched onMarkSeasonUnwatched = (OnMarkSeasonUnwatched) other;
        return this.season == onMarkSeasonUnwatched.season;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        return androidx.media3.extractor.mkv.b_2.e(this.season, "OnMarkSeasonUnwatched(season=", ")");
    }
}
