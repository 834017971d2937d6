/*
 * Immutable SettingsEntry carrying one boolean, compared by value. equals matches only another
 * SetDetailPageTrailerPauseOnScroll with the same flag, and hashCode is that flag's Boolean hash.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class SetDetailPageTrailerPauseOnScroll extends SettingsEntry {
    public final boolean enabled;

    public SetDetailPageTrailerPauseOnScroll(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * null or any other type returns false. Identity is checked first as a shortcut.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetDetailPageTrailerPauseOnScroll)) return false;
        SetDetailPageTrailerPauseOnScroll that = (SetDetailPageTrailerPauseOnScroll) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("SetDetailPageTrailerPauseOnScroll(enabled=", ")", this.enabled);
    }

}
