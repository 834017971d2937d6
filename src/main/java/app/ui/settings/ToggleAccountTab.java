/*
 * Immutable SettingsComposables subtype holding one boolean. equals and hashCode both use only
 * that flag, so instances with the same value are equal and hash alike.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class ToggleAccountTab extends SettingsComposables {
    public final boolean enabled;

    public ToggleAccountTab(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * null and other classes return false before the flag is compared.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleAccountTab)) return false;
        ToggleAccountTab that = (ToggleAccountTab) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("ToggleAccountTab(enabled=", ")", this.enabled);
    }

}
