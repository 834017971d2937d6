/*
 * Dialog helper subclass holding one boolean, with equality and hashing based only on that flag.
 */
package settings;

import app.ui.settings.DialogHelpers;
import kotlinx.coroutines.internal.a_2;

public final class Recommendation extends DialogHelpers {

    public final boolean enabled;

    public Recommendation(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Recommendation)) {
            return false;
        }

        // Only the flag is compared; the instanceof check also rejects null.
        return this.enabled == ((Recommendation) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The printed label is ToggleTrailers, not the class name, so output shows that text.
        return a_2.g("ToggleTrailers(enabled=", ")", this.enabled);
    }
}
