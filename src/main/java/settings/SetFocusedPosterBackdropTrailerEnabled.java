/*
 * Layout settings event whose single boolean is the only thing equals and hashCode look at, so
 * separately built instances with the same flag compare equal.
 */
package settings;

import kotlinx.coroutines.internal.a_2;

public final class SetFocusedPosterBackdropTrailerEnabled extends LayoutSettingsEvent {
    public final boolean enabled;

    public SetFocusedPosterBackdropTrailerEnabled(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetFocusedPosterBackdropTrailerEnabled)) {
            // A null argument fails the instanceof test and yields false.
            return false;
        }
        return this.enabled == ((SetFocusedPosterBackdropTrailerEnabled) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("SetFocusedPosterBackdropTrailerEnabled(enabled=", ")", this.enabled);
    }
}
