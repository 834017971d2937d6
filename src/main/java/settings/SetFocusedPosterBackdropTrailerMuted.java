/*
 * Layout settings event holding one boolean, compared and hashed by that flag alone, so equal
 * flags make equal events.
 */
package settings;

import kotlinx.coroutines.internal.a_2;

public final class SetFocusedPosterBackdropTrailerMuted extends LayoutSettingsEvent {
    public final boolean enabled;

    public SetFocusedPosterBackdropTrailerMuted(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetFocusedPosterBackdropTrailerMuted)) {
            return false;
        }

        return this.enabled == ((SetFocusedPosterBackdropTrailerMuted) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The field is named enabled, but the printed label calls it muted.
        return a_2.g("SetFocusedPosterBackdropTrailerMuted(muted=", ")", this.enabled);
    }
}
