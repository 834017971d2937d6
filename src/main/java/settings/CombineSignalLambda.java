/*
 * Event holding one boolean, compared by value, so two instances with the same flag are equal and
 * hash alike.
 */
package settings;

import app.ui.settings.BooleanToggle;
import kotlinx.coroutines.internal.a_2;

public final class CombineSignalLambda extends BooleanToggle {
    public final boolean enabled;

    public CombineSignalLambda(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CombineSignalLambda)) {
            return false;
        }

        return this.enabled == ((CombineSignalLambda) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The label passed here reads ToggleMetacritic, not the class name, so that is the text to
        // look for in printed output.
        return a_2.g("ToggleMetacritic(enabled=", ")", this.enabled);
    }
}
