/*
 * An immutable action value that carries one boolean. Its equality, hash and text depend only on
 * that flag, so two instances with the same flag are equal.
 */
package app.ui.settings;

public final class SetBlurContinueWatchingNextUp extends DetailSettingAction {
    public final boolean enabled;

    public SetBlurContinueWatchingNextUp(boolean z) {
        this.enabled = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without attempting the cast.
        return (obj instanceof SetBlurContinueWatchingNextUp) && this.enabled == ((SetBlurContinueWatchingNextUp) obj).enabled;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override // java.lang.Object
    public final String toString() {
        return kotlinx.coroutines.internal.a_2.g("SetBlurContinueWatchingNextUp(enabled=", ")", this.enabled);
    }
}
