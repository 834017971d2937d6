/*
 * Immutable SettingsEntry wrapping a single enabled flag, with value equality and a hash derived
 * only from that flag. Two instances built with the same boolean are interchangeable.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class SetDetailPageTrailerPlayInBackground extends SettingsEntry {
    public final boolean enabled;

    public SetDetailPageTrailerPlayInBackground(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Only another SetDetailPageTrailerPlayInBackground can match. Sibling entry types with the
     * same flag compare unequal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetDetailPageTrailerPlayInBackground)) return false;
        SetDetailPageTrailerPlayInBackground that = (SetDetailPageTrailerPlayInBackground) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("SetDetailPageTrailerPlayInBackground(enabled=", ")", this.enabled);
    }

}
