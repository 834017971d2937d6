/*
 * Stores the eight arguments of one SheetContentKt.SheetContent call along with two int flag
 * words. Each time it is invoked as a kotlin Function2, it makes that call, passing along the
 * h1.o_2 argument.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetContentRecomposer implements Function2 {
    public final String label;
    public final boolean enabled;
    public final Function0 onClick;
    public final x1.q_2 sheetState;
    public final Function0 onDismiss;
    public final c2.a0_2 scrollState;
    public final int index;
    public final Function0 onRetry;
    public final int changedFlags;
    public final int defaultFlags;

    public SheetContentRecomposer(String str, boolean z, Function0 function0, x1.q_2 modifier, Function0 function02, c2.a0_2 focusRequester, int i, Function0 function03, int i2, int i3) {
        this.label = str;
        this.enabled = z;
        this.onClick = function0;
        this.sheetState = modifier;
        this.onDismiss = function02;
        this.scrollState = focusRequester;
        this.index = i;
        this.onRetry = function03;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        // Only changedFlags gets bit 0 set, so 4 becomes 5. defaultFlags goes to SheetContent as
        // it is, without passing through h1.i_2.I.
        int changed = h1.i_2.I(this.changedFlags | 1);
        SheetContentKt.SheetContent(this.label, this.enabled, this.onClick, this.sheetState, this.onDismiss, this.scrollState, this.index, this.onRetry, composer, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
