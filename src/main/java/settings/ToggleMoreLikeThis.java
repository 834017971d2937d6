/*
 * Dialog helper subclass holding a single boolean, with value equality: instances built with the
 * same flag are equal and share a hash code.
 */
package settings;

import app.ui.settings.DialogHelpers;
import kotlinx.coroutines.internal.a_2;

public final class ToggleMoreLikeThis extends DialogHelpers {
    public final boolean enabled;

    public ToggleMoreLikeThis(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleMoreLikeThis)) {
            return false;
        }

        // Compares only the flag; null fails the instanceof test and yields false.
        return this.enabled == ((ToggleMoreLikeThis) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("ToggleMoreLikeThis(enabled=", ")", this.enabled);
    }
}
