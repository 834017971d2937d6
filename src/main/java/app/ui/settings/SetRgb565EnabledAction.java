/*
 * Settings action toggling the RGB565 option, with equality and hashing on the single enabled
 * flag.
 */
package app.ui.settings;

public final class SetRgb565EnabledAction extends Participant {
    public final boolean enabled;

    public SetRgb565EnabledAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetRgb565EnabledAction)) {
            return false;
        }
        SetRgb565EnabledAction setRgb565EnabledAction = (SetRgb565EnabledAction) other;
        return this.enabled == setRgb565EnabledAction.enabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so equal actions share a hash.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The text is assembled by a_2.g from the literals and enabled.
        return kotlinx.coroutines.internal.a_2.g("SetRgb565Enabled(enabled=", ")", this.enabled);
    }
}
