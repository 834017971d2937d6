/*
 * Immutable SettingsEntry carrying one enabled flag. Instances with the same flag are equal, and
 * they hash identically, since hashCode reads only that flag.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class SetUseEpisodeThumbnailsInCw extends SettingsEntry {
    public final boolean enabled;

    public SetUseEpisodeThumbnailsInCw(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Non-matching types, including null and sibling entries, are unequal. Otherwise only the flag
     * decides.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetUseEpisodeThumbnailsInCw)) return false;
        SetUseEpisodeThumbnailsInCw that = (SetUseEpisodeThumbnailsInCw) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("SetUseEpisodeThumbnailsInCw(enabled=", ")", this.enabled);
    }

}
