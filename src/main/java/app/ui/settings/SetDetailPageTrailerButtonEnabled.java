/*
 * Immutable SettingsEntry carrying one boolean. Two instances are equal exactly when their enabled
 * flags match, and hashCode uses only that flag so equal instances hash alike.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class SetDetailPageTrailerButtonEnabled extends SettingsEntry {
    public final boolean enabled;

    public SetDetailPageTrailerButtonEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Instances of other SettingsEntry subclasses never compare equal, even with the same flag
     * value.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetDetailPageTrailerButtonEnabled)) return false;
        SetDetailPageTrailerButtonEnabled that = (SetDetailPageTrailerButtonEnabled) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("SetDetailPageTrailerButtonEnabled(enabled=", ")", this.enabled);
    }

}
