/*
 * Immutable SettingsEntry with one boolean payload. Value equality holds for instances of this
 * class with the same flag, and the hash is Boolean.hashCode of that flag.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class SetTrailer4kEnabled extends SettingsEntry {
    public final boolean enabled;

    public SetTrailer4kEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns false for null and for other SettingsEntry types regardless of their flag.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetTrailer4kEnabled)) return false;
        SetTrailer4kEnabled that = (SetTrailer4kEnabled) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("SetTrailer4kEnabled(enabled=", ")", this.enabled);
    }

}
