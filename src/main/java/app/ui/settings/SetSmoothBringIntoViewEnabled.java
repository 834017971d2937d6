/*
 * Immutable SettingsComposables subtype wrapping one enabled flag. equals compares only that flag
 * within this exact class, and hashCode is the flag's Boolean hash, keeping the two consistent.
 */
package app.ui.settings;

import kotlinx.coroutines.internal.a_2;

public final class SetSmoothBringIntoViewEnabled extends SettingsComposables {
    public final boolean enabled;

    public SetSmoothBringIntoViewEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The instanceof test rejects null and every other type before the flag comparison.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetSmoothBringIntoViewEnabled)) return false;
        SetSmoothBringIntoViewEnabled that = (SetSmoothBringIntoViewEnabled) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("SetSmoothBringIntoViewEnabled(enabled=", ")", this.enabled);
    }

}
