/*
 * Action that switches collections on or off, compared and hashed by the single enabled flag.
 */
package app.ui.settings;

public final class ToggleCollectionsAction extends DialogHelpers {
    public final boolean enabled;

    public ToggleCollectionsAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToggleCollectionsAction)) {
            return false;
        }
        ToggleCollectionsAction toggleCollectionsAction = (ToggleCollectionsAction) other;
        return this.enabled == toggleCollectionsAction.enabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode returns 1231 for true and 1237 for false, so equal actions share a hash
        // as equals requires.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // a_2.g is given the two literals and enabled, and its result is returned.
        return kotlinx.coroutines.internal.a_2.g("ToggleCollections(enabled=", ")", this.enabled);
    }
}
