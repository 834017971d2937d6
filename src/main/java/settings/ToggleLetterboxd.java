/*
 * Boolean toggle subclass carrying one flag; two instances are equal and hash alike exactly when
 * their flags match.
 */
package settings;

import app.ui.settings.BooleanToggle;
import kotlinx.coroutines.internal.a_2;

public final class ToggleLetterboxd extends BooleanToggle {
    public final boolean enabled;

    public ToggleLetterboxd(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleLetterboxd)) {
            return false;
        }

        // A null argument or any other type fails the instanceof check and returns false.
        return this.enabled == ((ToggleLetterboxd) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("ToggleLetterboxd(enabled=", ")", this.enabled);
    }
}
