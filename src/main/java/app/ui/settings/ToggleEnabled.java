/*
 * Immutable DialogHelpers subtype with a single enabled flag. Instances compare equal exactly when
 * their flags match, and they hash the same in that case.
 */
package app.ui.settings;

public final class ToggleEnabled extends DialogHelpers {
    public final boolean enabled;

    public ToggleEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Rejects null and other types first, then compares only the flag.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleEnabled)) return false;
        ToggleEnabled that = (ToggleEnabled) other;
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return kotlinx.coroutines.internal.a_2.g("ToggleEnabled(enabled=", ")", this.enabled);
    }

}
