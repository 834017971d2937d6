/*
 * Layout settings event with one boolean; equals and hashCode depend only on that flag, so two
 * events with the same value are interchangeable as map keys or in comparisons.
 */
package settings;

import kotlinx.coroutines.internal.a_2;

public final class SetFocusedPosterBackdropExpandEnabled extends LayoutSettingsEvent {
    public final boolean enabled;

    public SetFocusedPosterBackdropExpandEnabled(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetFocusedPosterBackdropExpandEnabled)) {
            return false;
        }

        // The instanceof test also returns false for a null argument.
        return this.enabled == ((SetFocusedPosterBackdropExpandEnabled) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return a_2.g("SetFocusedPosterBackdropExpandEnabled(enabled=", ")", this.enabled);
    }
}
