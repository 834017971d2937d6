/*
 * Boolean toggle subclass holding a single flag, with equals and hashCode based only on that flag,
 * so equal flags give equal objects.
 */
package settings;

import app.ui.settings.BooleanToggle;
import kotlinx.coroutines.internal.a_2;

public final class ToggleImdb extends BooleanToggle {
    public final boolean enabled;

    public ToggleImdb(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleImdb)) {
            return false;
        }

        // Only the flag is compared; null and other types fail the instanceof check first.
        return this.enabled == ((ToggleImdb) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("ToggleImdb(enabled=", ")", this.enabled);
    }
}
