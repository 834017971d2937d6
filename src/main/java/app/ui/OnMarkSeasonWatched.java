/*
 * An action carrying the season to mark as watched. Equality and hashing depend on the season
 * number alone, so equal seasons mean equal actions.
 */
package app.ui;

public final class OnMarkSeasonWatched extends ComposableActions {
    public final int season;

    public OnMarkSeasonWatched(int season) {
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
        // Only the exact type matches, so an unwatched action for the same season compares
        // unequal.
        if (!(other instanceof OnMarkSeasonWatched)) {
            return false;
        }
        OnMarkSeasonWatched onMarkSeasonWatched = (OnMarkSeasonWatched) other;
        return this.season == onMarkSeasonWatched.season;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        return androidx.media3.extractor.mkv.b_2.e(this.season, "OnMarkSeasonWatched(season=", ")");
    }
}
