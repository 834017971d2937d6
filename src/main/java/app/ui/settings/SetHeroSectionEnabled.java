/*
 * A value object for one boolean action. Equality and hashing look only at enabled, so two
 * instances built with the same flag are equal.
 */
package app.ui.settings;

public final class SetHeroSectionEnabled extends DetailSettingAction {
    public final boolean enabled;

    public SetHeroSectionEnabled(boolean z) {
        this.enabled = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object that is not this type, null included, compares unequal.
        return (obj instanceof SetHeroSectionEnabled) && this.enabled == ((SetHeroSectionEnabled) obj).enabled;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override // java.lang.Object
    public final String toString() {
        return kotlinx.coroutines.internal.a_2.g("SetHeroSectionEnabled(enabled=", ")", this.enabled);
    }
}
