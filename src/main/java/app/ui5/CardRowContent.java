/*
 * Holds the arguments of one SyncCatalogItemCompanion.build call and replays it. invoke takes a
 * composer and an Integer and calls build with the stored list, id, three flags, modifier and
 * column count. Both branches of the mode switch make the same call, so mode picks a branch but
 * does not change what is built.
 */
package app.ui5;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardRowContent implements Function2 {
    public final int mode;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final int columns;
    public final List items;
    public final Long contentId;
    public final x1.q_2 modifier;

    /**
     * The int passed just before columns is not kept. Only columns and mode are stored beside the
     * other named arguments.
     */
    public CardRowContent(List items, Long contentId, boolean flagOne, boolean flagTwo, boolean flagThree, x1.q_2 modifier, int unused, int columns, int mode) {
        this.mode = mode;
        this.items = items;
        this.contentId = contentId;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.modifier = modifier;
        this.columns = columns;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Mode 0 goes to case 0 and any other value goes to default, and both reach an identical
        // build call.
        switch (this.mode) {
            case 0:
                h1.o_2 $composer = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                // The fixed constant 1 goes through h1.i_2.I instead of any captured bits, and the
                // result becomes build's flag argument.
                int updateChangedFlags = h1.i_2.I(1);
                SyncCatalogItemCompanion.build(this.items, this.contentId, this.flagOne, this.flagTwo, this.flagThree, this.modifier, $composer, updateChangedFlags, this.columns);
                return Unit.INSTANCE;
            default:
                h1.o_2 $composer2 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = h1.i_2.I(1);
                SyncCatalogItemCompanion.build(this.items, this.contentId, this.flagOne, this.flagTwo, this.flagThree, this.modifier, $composer2, updateChangedFlags2, this.columns);
                return Unit.INSTANCE;
        }
    }
}
