/*
 * Dialog helper subclass carrying one boolean, compared and hashed by that flag alone, so equal
 * flags make equal instances.
 */
package settings;

import app.ui.settings.DialogHelpers;
import kotlinx.coroutines.internal.a_2;

public final class ToggleNetworks extends DialogHelpers {
    public final boolean enabled;

    public ToggleNetworks(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleNetworks)) {
            return false;
        }

        // Null and other types are already rejected by the instanceof check, leaving only the flag
        // to compare.
        return this.enabled == ((ToggleNetworks) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("ToggleNetworks(enabled=", ")", this.enabled);
    }
}
