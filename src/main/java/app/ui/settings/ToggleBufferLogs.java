/*
 * Immutable SettingsComposables subtype wrapping one enabled flag. Two instances are equal exactly
 * when both are this class and their flags match, and the hash follows the flag alone.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class ToggleBufferLogs extends SettingsComposables {
    public final boolean enabled;

    public ToggleBufferLogs(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sibling subtypes with the same flag are still unequal because of the instanceof check.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleBufferLogs)) return false;
        ToggleBufferLogs that = (ToggleBufferLogs) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("ToggleBufferLogs(enabled=", ")", this.enabled);
    }

}
