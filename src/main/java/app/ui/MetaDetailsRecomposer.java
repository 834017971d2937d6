/*
 * Keeps the fourteen arguments of one DetailComponents.INSTANCE.CompanyRowSection call and makes
 * that call whenever it is invoked as a two-argument kotlin Function2, returning Unit.INSTANCE.
 * mode is taken from the last constructor parameter, but both branches of invoke pass the same
 * fields in the same order, so every mode value gives the same call. invoke requires an h1.o_2 and
 * a Number, or a cast throws ClassCastException before CompanyRowSection runs.
 */
package app.ui;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MetaDetailsRecomposer implements Function2 {
    public final int mode;
    public final String title;
    public final List items;
    public final g0.e0_2 listState;
    public final Function1 selectCallback;
    /**
     * This is a boxed Integer, as is focusedIndex, so null can be stored. Either value goes to
     * CompanyRowSection unchanged.
     */
    public final Integer selectedIndex;
    public final int count;
    public final Integer focusedIndex;
    public final Function1 focusCallback;
    public final Function0 closeCallback;
    public final Function1 changeCallback;
    public final c2.a0_2 focusRequester;
    public final c2.a0_2 secondFocusRequester;
    public final Function0 openCallback;
    public final String subtitle;

    /**
     * The trailing int becomes mode, and the int before it is not stored. count is data for
     * CompanyRowSection, not a flag word. The three Function1 callbacks, two Integer indices and
     * two focus requesters share types, so a swap still compiles.
     */
    public MetaDetailsRecomposer(String str, List list, g0.e0_2 lazyListState, Function1 function1, Integer num, int i, Integer num2, Function1 function12, Function0 function0, Function1 function13, c2.a0_2 focusRequester, c2.a0_2 focusRequester2, Function0 function02, String str2, int i2, int i3) {
        this.mode = i3;
        this.title = str;
        this.items = list;
        this.listState = lazyListState;
        this.selectCallback = function1;
        this.selectedIndex = num;
        this.count = i;
        this.focusedIndex = num2;
        this.focusCallback = function12;
        this.closeCallback = function0;
        this.changeCallback = function13;
        this.focusRequester = focusRequester;
        this.secondFocusRequester = focusRequester2;
        this.openCallback = function02;
        this.subtitle = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        h1.o_2 composer = (h1.o_2) obj;
        switch (mode) {
            case 0:
                ((Number) obj2).intValue();
                // The constant 1 is used here, not count or any other field, so nothing the caller
                // passed reaches this word.
                int changed = h1.i_2.I(1);
                // Argument order matches field declaration order, with count sixth, between the
                // two Integer indices.
                DetailComponents.INSTANCE.CompanyRowSection(this.title, this.items, this.listState, this.selectCallback, this.selectedIndex, this.count, this.focusedIndex, this.focusCallback, this.closeCallback, this.changeCallback, this.focusRequester, this.secondFocusRequester, this.openCallback, this.subtitle);
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                int changed2 = h1.i_2.I(1);
                DetailComponents.INSTANCE.CompanyRowSection(this.title, this.items, this.listState, this.selectCallback, this.selectedIndex, this.count, this.focusedIndex, this.focusCallback, this.closeCallback, this.changeCallback, this.focusRequester, this.secondFocusRequester, this.openCallback, this.subtitle);
                return Unit.INSTANCE;
        }
    }
}
