/*
 * Stores the arguments of AppComposables.renderItemActions so the call can run later as a
 * two-argument function. invoke casts the first argument to h1.o_2 as the composer and requires
 * the second to be an Integer. It then calls renderItemActions with the nine stored values in
 * constructor order, followed by the composer and h1.i_2.I of changedMask ORed with 1.
 */
package app.search;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemLambda implements Function2 {
    public final String caption;
    public final int changedMask;
    public final boolean enabled;
    public final boolean focused;
    public final x1.q_2 model;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final String subtitle;
    public final String title;
    public final List items;

    public ItemLambda(x1.q_2 modifier, String str, String str2, String str3, boolean z, List list, Function1 function1, Function1 function12, boolean z2, int i) {
        this.model = modifier;
        this.title = str;
        this.subtitle = str2;
        this.caption = str3;
        this.enabled = z;
        this.items = list;
        this.onClick = function1;
        this.onLongClick = function12;
        this.focused = z2;
        this.changedMask = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).getClass();
        // changedMask is the constructor's final int; all other fields are passed on exactly as
        // stored.
        int iUpdateChangedFlags = h1.i_2.I(this.changedMask | 1);
        AppComposables.renderItemActions(this.model, this.title, this.subtitle, this.caption, this.enabled, this.items, this.onClick, this.onLongClick, this.focused, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
