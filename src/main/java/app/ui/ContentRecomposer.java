/*
 * Captures the eighteen arguments of one DetailComponentsKt.MetaPreviewList call in final fields
 * and makes that call again each time it is invoked as a two-argument kotlin Function2. The fields
 * hold the same references the constructor received, so a change made later inside the list or a
 * state object shows up in the next call. invoke needs an h1.o_2 first and a Number second, and it
 * returns Unit.INSTANCE once MetaPreviewList returns.
 */
package app.ui;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentRecomposer implements Function2 {
    /**
     * Selects a branch in invoke, but both branches make the same call with the same arguments, so
     * no mode value changes what is rendered.
     */
    public final int mode;
    public final List items;
    public final g0.e0_2 listState;
    public final String title;
    public final float fraction;
    public final c2.a0_2 focusRequester;
    public final c2.a0_2 secondFocusRequester;
    public final c2.a0_2 thirdFocusRequester;
    public final String subtitle;
    public final int position;
    public final boolean enabled;
    public final String caption;
    public final Function1 selectCallback;
    public final Function0 closeCallback;
    public final Function1 focusCallback;
    public final Function1 changeCallback;
    public final Function1 toggleCallback;
    public final Function1 openCallback;
    public final String footer;

    /**
     * The trailing int becomes mode, and the int before it is not stored. Parameters arrive in
     * MetaPreviewList's order, and invoke relies on that order. The four Function1 callbacks and
     * three focus requesters share types, so swapping two still compiles.
     */
    public ContentRecomposer(List list, g0.e0_2 lazyListState, String str, float f, c2.a0_2 focusRequester, c2.a0_2 focusRequester2, c2.a0_2 focusRequester3, String str2, int i, boolean z, String str3, Function1 function1, Function0 function0, Function1 function12, Function1 function13, Function1 function14, Function1 function15, String str4, int i2, int i3) {
        this.mode = i3;
        this.items = list;
        this.listState = lazyListState;
        this.title = str;
        this.fraction = f;
        this.focusRequester = focusRequester;
        this.secondFocusRequester = focusRequester2;
        this.thirdFocusRequester = focusRequester3;
        this.subtitle = str2;
        this.position = i;
        this.enabled = z;
        this.caption = str3;
        this.selectCallback = function1;
        this.closeCallback = function0;
        this.focusCallback = function12;
        this.changeCallback = function13;
        this.toggleCallback = function14;
        this.openCallback = function15;
        this.footer = str4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        // A first argument of any other type throws ClassCastException before MetaPreviewList
        // runs. The cast result is not among the values passed on.
        h1.o_2 composer = (h1.o_2) obj;
        switch (mode) {
            case 0:
                ((Number) obj2).intValue();
                // Both branches use the fixed value 1572865. It is not derived from any stored
                // field, so no caller bits reach MetaPreviewList.
                int changed = h1.i_2.I(1572865);
                String str = this.caption;
                String str2 = this.subtitle;
                // Arguments follow the field declaration order. caption and subtitle pass through
                // locals but still land in the eleventh and eighth positions, the same places the
                // default branch uses.
                DetailComponentsKt.MetaPreviewList(this.items, this.listState, this.title, this.fraction, this.focusRequester, this.secondFocusRequester, this.thirdFocusRequester, str2, this.position, this.enabled, str, this.selectCallback, this.closeCallback, this.focusCallback, this.changeCallback, this.toggleCallback, this.openCallback, this.footer);
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                int changed2 = h1.i_2.I(1572865);
                DetailComponentsKt.MetaPreviewList(this.items, this.listState, this.title, this.fraction, this.focusRequester, this.secondFocusRequester, this.thirdFocusRequester, this.subtitle, this.position, this.enabled, this.caption, this.selectCallback, this.closeCallback, this.focusCallback, this.changeCallback, this.toggleCallback, this.openCallback, this.footer);
                return Unit.INSTANCE;
        }
    }
}
