/*
 * Action toggling credits on or off, equal to another such action when their enabled flags match.
 */
package app.ui.settings;

public final class ToggleCreditsAction extends DialogHelpers {
    public final boolean enabled;

    public ToggleCreditsAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToggleCreditsAction)) {
            return false;
        }
        ToggleCreditsAction toggleCreditsAction = (ToggleCreditsAction) other;
        return this.enabled == toggleCreditsAction.enabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, consistent with equals.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The text is returned from a_2.g called with the literal pieces and enabled.
        return kotlinx.coroutines.internal.a_2.g("ToggleCredits(enabled=", ")", this.enabled);
    }
}
