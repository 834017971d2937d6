/*
 * Forwards two strings and a callback to one of three composables chosen by class id:
 * OpenSeatCard, toggleItem or showDismissableDialog. Every branch uses a fixed mask rather than a
 * stored one.
 */
package app.party;

import app.ui.settings.BooleanToggle;
import app.ui5.CatalogRowContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StringComposable implements Function2 {
    public final int $r8$classId;
    public final String f$0;
    public final String f$1;
    public final Function0 f$2;

    /**
     * i is not stored. Ids 0 and 1 pass I(385) and the remaining branch passes I(1).
     */
    public StringComposable(String str, String str2, Function0 function0, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                CodeEntryKt.OpenSeatCard(this.f$0, this.f$1, this.f$2, composer, h1.i_2.I(385));
                return Unit.INSTANCE;
            case 1:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                BooleanToggle.toggleItem(this.f$0, this.f$1, this.f$2, composer2, h1.i_2.I(385));
                return Unit.INSTANCE;
            // Every id other than 0 or 1 reaches the dismissable dialog.
            default:
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                CatalogRowContent.showDismissableDialog(this.f$0, this.f$1, this.f$2, composer3, h1.i_2.I(1));
                return Unit.INSTANCE;
        }
    }
}
