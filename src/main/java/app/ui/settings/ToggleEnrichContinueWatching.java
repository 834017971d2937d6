/*
 * Immutable DialogHelpers subtype carrying one enabled flag. equals accepts only another
 * ToggleEnrichContinueWatching with the same flag, and hashCode depends on nothing else, so equal
 * instances always hash alike.
 */
package app.ui.settings;

public final class ToggleEnrichContinueWatching extends DialogHelpers {
    public final boolean enabled;

    public ToggleEnrichContinueWatching(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Other DialogHelpers subtypes never match, even when their flag is the same.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleEnrichContinueWatching)) return false;
        ToggleEnrichContinueWatching that = (ToggleEnrichContinueWatching) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return kotlinx.coroutines.internal.a_2.g("ToggleEnrichContinueWatching(enabled=", ")", this.enabled);
    }

}
