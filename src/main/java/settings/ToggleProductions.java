/*
 * Dialog helper subclass with one boolean flag; equals and hashCode look only at that flag, so
 * instances with the same value are interchangeable.
 */
package settings;

import app.ui.settings.DialogHelpers;
import kotlinx.coroutines.internal.a_2;

public final class ToggleProductions extends DialogHelpers {
    public final boolean enabled;

    public ToggleProductions(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleProductions)) {
            return false;
        }

        // A null argument fails the instanceof test, so only the flag decides equality between two
        // instances.
        return this.enabled == ((ToggleProductions) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("ToggleProductions(enabled=", ")", this.enabled);
    }
}
