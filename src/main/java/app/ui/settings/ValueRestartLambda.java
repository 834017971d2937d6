/*
 * Runs one of two small composables again with a new Composer, chosen by kind, the constructor's
 * second argument. Kind 0 casts the stored value to String and calls LabelText. Any other kind
 * casts it to MemberTier and calls CatalogRowContent.TierBadge. Both pass the stored float and the
 * changed flags, with bit 0 set and run through updateChangedFlags.
 */
package app.ui.settings;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui5.CatalogRowContent;
import com.sysalin.tv.domain.model.MemberTier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValueRestartLambda implements Function2 {
    public final int kind;
    public final Object value;
    public final float fontSize;
    public final int changed;

    /**
     * The arguments come in the order changed flags, kind, float, value. The value must match the
     * type its kind expects, or invoke throws ClassCastException.
     */
    public ValueRestartLambda(int i, int i2, float f, Object obj) {
        this.kind = i2;
        this.value = obj;
        this.fontSize = f;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) this.value;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                ComposableActions.LabelText(str, fontSize, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                MemberTier size = (MemberTier) this.value;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedFlags2 = ComposeRuntime.updateChangedFlags(this.changed | 1);
                CatalogRowContent.TierBadge(size, fontSize, composer2, updatedFlags2);
                return Unit.INSTANCE;
        }
    }
}
