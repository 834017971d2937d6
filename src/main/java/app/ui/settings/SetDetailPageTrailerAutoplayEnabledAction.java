/*
 * Detail-setting action that turns trailer autoplay on a detail page on or off, with value
 * equality on the enabled flag.
 */
package app.ui.settings;

public final class SetDetailPageTrailerAutoplayEnabledAction extends DetailSettingAction {
    public final boolean enabled;

    public SetDetailPageTrailerAutoplayEnabledAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetDetailPageTrailerAutoplayEnabledAction)) {
            return false;
        }
        SetDetailPageTrailerAutoplayEnabledAction setDetailPageTrailerAutoplayEnabledAction = (SetDetailPageTrailerAutoplayEnabledAction) other;
        return this.enabled == setDetailPageTrailerAutoplayEnabledAction.enabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode returns 1231 for true and 1237 for false, so the two possible actions
        // hash apart while equal ones match.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The text is built by a_2.g from the two literal pieces and the enabled flag.
        return kotlinx.coroutines.internal.a_2.g("SetDetailPageTrailerAutoplayEnabled(enabled=", ")", this.enabled);
    }
}
