/*
 * Detail-setting action deciding whether unaired episodes may appear as next up, equal to another
 * such action when the enabled flags agree.
 */
package app.ui.settings;

public final class SetShowUnairedNextUpAction extends DetailSettingAction {
    public final boolean enabled;

    public SetShowUnairedNextUpAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetShowUnairedNextUpAction)) {
            return false;
        }
        SetShowUnairedNextUpAction setShowUnairedNextUpAction = (SetShowUnairedNextUpAction) other;
        return this.enabled == setShowUnairedNextUpAction.enabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode returns 1231 for true and 1237 for false, consistent with equals
        // comparing enabled alone.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // a_2.g receives the literal pieces and enabled and its result is returned.
        return kotlinx.coroutines.internal.a_2.g("SetShowUnairedNextUp(enabled=", ")", this.enabled);
    }
}
