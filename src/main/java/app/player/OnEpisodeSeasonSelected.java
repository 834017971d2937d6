/*
 * Player event carrying a selected season number, with equality, hashing and the string form all
 * based on that one value.
 */
package app.player;

public final class OnEpisodeSeasonSelected extends PlayerEvent {
    public final int season;

    public OnEpisodeSeasonSelected(int season) {
        this.season = season;
    }

    public final int getSeason() {
        return season;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnEpisodeSeasonSelected)) {
            return false;
        }
        OnEpisodeSeasonSelected that = (OnEpisodeSeasonSelected) other;
        // Two instances are equal exactly when their season numbers match, so repeated selections
        // of the same season compare equal.
        return this.season == that.season;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.season);
    }

    @Override
    public final String toString() {
        return androidx.media3.extractor.mkv.b_2.e(this.season, "OnEpisodeSeasonSelected(season=", ")");
    }
}
