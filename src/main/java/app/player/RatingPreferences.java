/*
 * Immutable pair of rating display flags with value equality, hashing and a readable string form.
 */
package app.player;

public final class RatingPreferences {
    public final boolean isPrivaViaActive;
    public final boolean showStandardRatings;

    public RatingPreferences(boolean isPrivaViaActive, boolean showStandardRatings) {
        this.isPrivaViaActive = isPrivaViaActive;
        this.showStandardRatings = showStandardRatings;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RatingPreferences)) {
            return false;
        }
        RatingPreferences ratingPreferences = (RatingPreferences) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.isPrivaViaActive != ratingPreferences.isPrivaViaActive) {
            return false;
        }
        if (this.showStandardRatings != ratingPreferences.showStandardRatings) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = Boolean.hashCode(this.isPrivaViaActive);
        // Computed as 31 times the first flag's hash plus the second's. Boolean.hashCode gives
        // 1231 for true and 1237 for false, so (true, false) hashes to 1231*31+1237 = 39398.
        return Boolean.hashCode(this.showStandardRatings) + (hashCode * 31);
    }

    @Override
    public String toString() {
        return "RatingPreferences(isPrivaViaActive=" + this.isPrivaViaActive + ", showStandardRatings=" + this.showStandardRatings + ")";
    }
}
