/*
 * A value wrapping one boolean that extends ComposableActions. Equality, hash and text are all
 * derived from enabled alone, so instances built with the same flag are equal.
 */
package app.ui.settings;

public final class ToggleShowOnHero extends ComposableActions {
    public final boolean enabled;

    public ToggleShowOnHero(boolean z) {
        this.enabled = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rejects both null and other types before the cast, so equals never throws.
        return (obj instanceof ToggleShowOnHero) && this.enabled == ((ToggleShowOnHero) obj).enabled;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override // java.lang.Object
    public final String toString() {
        return kotlinx.coroutines.internal.a_2.g("ToggleShowOnHero(enabled=", ")", this.enabled);
    }
}
