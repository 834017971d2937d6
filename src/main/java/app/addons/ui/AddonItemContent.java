/*
 * Function object that draws one addon row. It forwards its eleven stored values, then the h1.o_2
 * argument, then h1.i_2.I(1), to AddonScreenKt.AddonListItem. The constructor only stores fields.
 * All the work happens in invoke, which can run any number of times with the same stored values.
 */
package app.addons.ui;

import com.sysalin.tv.domain.model.Addon;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddonItemContent implements Function2 {
    public final x1.q_2 dialogState;
    public final Addon addon;
    public final boolean isInstalled;
    public final boolean isEnabled;
    public final Function0 onOpen;
    public final Function0 onRemove;
    public final Function0 onConfigure;
    public final Function1 onToggle;
    public final boolean isLast;
    public final boolean isFirst;
    public final c2.a0_2 lazyState;

    /**
     * Parameters arrive in the order AddonListItem takes them in invoke, so the first one,
     * modifier, is stored as dialogState and passed first.
     */
    public AddonItemContent(x1.q_2 modifier, Addon addon, boolean isInstalled, boolean isEnabled, Function0 onOpen, Function0 onRemove, Function0 onConfigure, Function1 onToggle, boolean isLast, boolean isFirst, c2.a0_2 lazyState, int unused) {
        this.dialogState = modifier;
        this.addon = addon;
        this.isInstalled = isInstalled;
        this.isEnabled = isEnabled;
        this.onOpen = onOpen;
        this.onRemove = onRemove;
        this.onConfigure = onConfigure;
        this.onToggle = onToggle;
        this.isLast = isLast;
        this.isFirst = isFirst;
        this.lazyState = lazyState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        int optimized = h1.i_2.I(1);
        AddonScreenKt.AddonListItem(this.dialogState, this.addon, this.isInstalled, this.isEnabled, this.onOpen, this.onRemove, this.onConfigure, this.onToggle, this.isLast, this.isFirst, this.lazyState, composer, optimized);
        return Unit.INSTANCE;
    }
}
