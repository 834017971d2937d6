/*
 * Detail-setting action recording whether the sidebar is collapsed, compared and hashed by that
 * one flag.
 */
package app.ui.settings;

public final class SetSidebarCollapsedAction extends DetailSettingAction {
    public final boolean collapsed;

    public SetSidebarCollapsedAction(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetSidebarCollapsedAction)) {
            return false;
        }
        SetSidebarCollapsedAction setSidebarCollapsedAction = (SetSidebarCollapsedAction) other;
        return this.collapsed == setSidebarCollapsedAction.collapsed;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 when collapsed and 1237 when not, so equal actions always
        // share a hash.
        return Boolean.hashCode(this.collapsed);
    }

    @Override
    public final String toString() {
        // The description is the result of a_2.g on the two literals and collapsed.
        return kotlinx.coroutines.internal.a_2.g("SetSidebarCollapsed(collapsed=", ")", this.collapsed);
    }
}
