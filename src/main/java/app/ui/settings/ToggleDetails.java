/*
 * Immutable DialogHelpers subtype carrying one boolean. Equality requires the same class and flag,
 * and hashCode is the flag's Boolean hash, consistent with equals.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class ToggleDetails extends DialogHelpers {
    public final boolean enabled;

    public ToggleDetails(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * null or a different DialogHelpers subtype gives false whatever its flag.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleDetails)) return false;
        ToggleDetails that = (ToggleDetails) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("ToggleDetails(enabled=", ")", this.enabled);
    }

}
