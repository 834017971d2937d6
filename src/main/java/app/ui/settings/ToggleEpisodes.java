/*
 * A DialogHelpers value holding one boolean. Two instances are equal exactly when their enabled
 * flags match, and hashCode uses only the flag, so equal instances hash alike.
 */
package app.ui.settings;

public final class ToggleEpisodes extends DialogHelpers {
    public final boolean enabled;

    public ToggleEpisodes(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and since the class is final no subclass can compare
        // equal.
        if ((obj instanceof ToggleEpisodes) && this.enabled == ((ToggleEpisodes) obj).enabled) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return kotlinx.coroutines.internal.a_2.g("ToggleEpisodes(enabled=", ")", this.enabled);
    }
}
