/*
 * Stores the arguments for one content row and draws it via Defaults.contentRow when invoked with
 * a Composer and an Integer. Two pairs of ints travel with the row: changedBits and flags are
 * plain arguments of the row, while changedBits2 and flags2 form the changed value and trailing
 * flags of the call.
 */
package app.ui.settings;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.graphics.GradientBrush;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentRowComposable implements Function2 {
    public final int changedBits;
    public final int changedBits2;
    public final int flags;
    public final int flags2;
    public final int itemWidth;
    public final GradientBrush rowState;
    public final String subtitle;
    public final Function1 onSelect;
    public final String title;

    public ContentRowComposable(String title, int changedBits, int flags, String subtitle, GradientBrush rowState, Function1 onSelect, int itemWidth, int changedBits2, int flags2) {
        this.title = title;
        this.changedBits = changedBits;
        this.flags = flags;
        this.subtitle = subtitle;
        this.rowState = rowState;
        this.onSelect = onSelect;
        this.itemWidth = itemWidth;
        this.changedBits2 = changedBits2;
        this.flags2 = flags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // changedBits goes in raw as the second argument, but changedBits2 is ORed with 1 before
        // updateChangedFlags (4 becomes 5), so swapping the two fields would change both the row
        // argument and the changed value.
        Defaults.contentRow(title, changedBits, this.flags, subtitle, rowState, onSelect, this.itemWidth, composer, ComposeRuntime.updateChangedFlags(this.changedBits2 | 1), flags2);
        return Unit.INSTANCE;
    }
}
