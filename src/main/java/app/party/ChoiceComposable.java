/*
 * Sends one composer call to one of four composables, chosen by the class id fixed at
 * construction. Each target gets the stored modifier and I(1). Id 0 goes to HostOnlyNotice, 1 to
 * toggleSection, 2 to renderShuffleBadge, and any other value to DataStoreFactory.create.
 */
package app.party;

import app.datastore.DataStoreFactory;
import app.ui.settings.BooleanToggle;
import app.ui5.CatalogRowContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChoiceComposable implements Function2 {
    public final int $r8$classId;
    public final x1.q_2 $modifier;

    /**
     * The middle int is not stored; only i2 selects the branch.
     */
    public ChoiceComposable(x1.q_2 modifier, int i, int i2) {
        this.$r8$classId = i2;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                CodeEntryKt.HostOnlyNotice(this.$modifier, composer, h1.i_2.I(1));
                return Unit.INSTANCE;
            case 1:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                BooleanToggle.toggleSection(this.$modifier, composer2, h1.i_2.I(1));
                return Unit.INSTANCE;
            case 2:
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                CatalogRowContent.renderShuffleBadge(this.$modifier, composer3, h1.i_2.I(1));
                return Unit.INSTANCE;
            // Every id outside 0 to 2 lands here, not only 3.
            default:
                h1.o_2 composer4 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                DataStoreFactory.create(this.$modifier, composer4, h1.i_2.I(1));
                return Unit.INSTANCE;
        }
    }
}
