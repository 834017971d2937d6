/*
 * Immutable SettingsComposables subtype holding one boolean. Equality and hashing depend only on
 * that flag, so true and false give the two distinct values.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class SetSentryEnabled extends SettingsComposables {
    public final boolean enabled;

    public SetSentryEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A different class with the same flag, or null, always returns false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetSentryEnabled)) return false;
        SetSentryEnabled that = (SetSentryEnabled) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("SetSentryEnabled(enabled=", ")", this.enabled);
    }

}
