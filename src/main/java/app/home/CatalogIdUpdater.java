/*
 * Forwards its stored catalogId, addonId, text style and delay, plus the composer, to
 * ChannelLoader.LabeledText each time it is invoked with a composer and a flags int.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CatalogIdUpdater implements Function2 {
    public final String addonId;
    public final String catalogId;
    public final long delayMillis;
    public final i3.r0_2 sortState;

    /**
     * The first string goes to catalogId and the second to addonId, the reverse of the field
     * order. The trailing int is not stored.
     */
    public CatalogIdUpdater(String str, String str2, i3.r0_2 textStyle, long j, int i) {
        this.catalogId = str;
        this.addonId = str2;
        this.sortState = textStyle;
        this.delayMillis = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        // The incoming flags int does not affect the call; I(1) supplies the last argument
        // instead.
        int iI = h1.i_2.I(1);
        ChannelLoader.LabeledText(this.catalogId, this.addonId, this.sortState, this.delayMillis, composer, iI);
        return Unit.INSTANCE;
    }
}
