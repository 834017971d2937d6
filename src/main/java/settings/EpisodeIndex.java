/*
 * Layout settings event carrying one boolean, with value equality, so events holding the same flag
 * compare equal and share a hash.
 */
package settings;

import kotlinx.coroutines.internal.a_2;

public final class EpisodeIndex extends LayoutSettingsEvent {
    public final boolean enabled;

    public EpisodeIndex(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeIndex)) {
            return false;
        }

        return this.enabled == ((EpisodeIndex) obj).enabled;
    }

    @Override
    public final int hashCode() {
        // Hashes only the flag, which keeps it consistent with equals.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The printed label is SetAlwaysShowLandscapeClearlogo, not the class name.
        return a_2.g("SetAlwaysShowLandscapeClearlogo(enabled=", ")", this.enabled);
    }
}
