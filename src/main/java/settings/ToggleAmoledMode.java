/*
 * Dialog helper subclass carrying one boolean, where equality and hashing use only that flag, so
 * two instances with the same value are equal.
 */
package settings;

import app.ui.settings.DialogHelpers;
import kotlinx.coroutines.internal.a_2;

public final class ToggleAmoledMode extends DialogHelpers {
    public final boolean enabled;

    public ToggleAmoledMode(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleAmoledMode)) {
            return false;
        }

        // Returns true only for another instance of this class with the same flag; null fails the
        // instanceof test.
        return this.enabled == ((ToggleAmoledMode) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("ToggleAmoledMode(enabled=", ")", this.enabled);
    }
}
