/*
 * A value object holding one season number, used as a ComposableActions variant. Equality, hashing
 * and the text form all depend on that number alone.
 */
package app.ui;

import androidx.media3.extractor.mkv.b_2;

public final class MarkPreviousSeasonsWatched extends ComposableActions {
    public final int seasonNumber;

    public MarkPreviousSeasonsWatched(int i) {
        this.seasonNumber = i;
    }

    public final int getSeasonNumber() {
        return this.seasonNumber;
    }

    /**
     * The class is final, so instanceof admits only this exact type. Two instances that both hold
     * season 3 compare equal and, through Integer.hashCode, both hash to 3, so they collapse into
     * one set entry or map key.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarkPreviousSeasonsWatched)) {
            return false;
        }
        MarkPreviousSeasonsWatched markPreviousSeasonsWatched = (MarkPreviousSeasonsWatched) obj;
        return this.seasonNumber == markPreviousSeasonsWatched.seasonNumber;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.seasonNumber);
    }

    @Override
    public final String toString() {
        return b_2.e(this.seasonNumber, "OnMarkPreviousSeasonsWatched(season=", ")");
    }
}
