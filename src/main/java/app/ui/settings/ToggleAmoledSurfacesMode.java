/*
 * A boolean-carrying value that extends PreferenceBinderKt. equals and hashCode compare only
 * enabled, so instances with the same flag are equal and hash alike.
 */
package app.ui.settings;

public final class ToggleAmoledSurfacesMode extends PreferenceBinderKt {
    public final boolean enabled;

    public ToggleAmoledSurfacesMode(boolean z) {
        this.enabled = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A subclass instance is not possible because the class is final, so the instanceof check
        // is an exact type match.
        return (obj instanceof ToggleAmoledSurfacesMode) && this.enabled == ((ToggleAmoledSurfacesMode) obj).enabled;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override // java.lang.Object
    public final String toString() {
        return kotlinx.coroutines.internal.a_2.g("ToggleAmoledSurfacesMode(enabled=", ")", this.enabled);
    }
}
