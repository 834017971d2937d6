/*
 * Event holding one boolean; equals and hashCode look only at that flag, so equal flags give equal
 * events.
 */
package settings;

import app.ui.settings.BooleanToggle;
import kotlinx.coroutines.internal.a_2;

public final class CombineTransformerTwo extends BooleanToggle {
    public final boolean enabled;

    public CombineTransformerTwo(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CombineTransformerTwo)) {
            return false;
        }
        return this.enabled == ((CombineTransformerTwo) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The printed label is ToggleMal rather than the class name, so output shows that text.
        return a_2.g("ToggleMal(enabled=", ")", this.enabled);
    }
}
