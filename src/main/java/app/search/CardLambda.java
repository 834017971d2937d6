/*
 * Stores nineteen arguments of FilterTab.renderFilterCard so the call can run later as a
 * two-argument function. The constructor only assigns fields; invoke takes a composer and an
 * Integer, then calls renderFilterCard with the stored values, the composer and the result of
 * h1.i_2.I applied to the fixed constant 221185, and returns Unit.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardLambda implements Function2 {
    public final float elevation;
    public final boolean changedMask;
    public final boolean loading;
    public final y2.m2_2 theme;
    public final boolean enabled;
    public final x1.q_2 model;
    public final String title;
    public final c2.a0_2 subtitle;
    public final c2.a0_2 leading;
    public final c2.a0_2 icon;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function0 onHover;
    public final Function0 onFocus;
    public final Function0 onPress;
    public final Function0 onRelease;
    public final boolean focused;
    public final boolean selected;
    public final c2.a0_2 trailing;

    /**
     * Parameters come in the order invoke passes them to renderFilterCard, so a new argument must
     * go at the same position in both lists. Field names do not track parameter names: for example
     * focusRequester2 fills trailing and dismissCallback fills theme.
     */
    public CardLambda(x1.q_2 modifier, String str, boolean z, c2.a0_2 focusRequester, c2.a0_2 focusRequester2, Function1 function1, Function1 function12, Function0 function0, boolean z2, boolean z3, float f, Function0 function02, Function0 function03, Function0 function04, c2.a0_2 focusRequester3, boolean z4, y2.m2_2 dismissCallback, c2.a0_2 focusRequester4, boolean z5, int i) {
        this.model = modifier;
        this.title = str;
        this.enabled = z;
        this.leading = focusRequester;
        this.trailing = focusRequester2;
        this.onClick = function1;
        this.onLongClick = function12;
        this.onFocus = function0;
        this.focused = z2;
        this.selected = z3;
        this.elevation = f;
        this.onHover = function02;
        this.onPress = function03;
        this.onRelease = function04;
        this.icon = focusRequester3;
        this.loading = z4;
        this.theme = dismissCallback;
        this.subtitle = focusRequester4;
        this.changedMask = z5;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The cast of the second argument throws ClassCastException for a non-Integer, and
        // getClass throws NullPointerException for null; apart from that check its value is
        // ignored.
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).getClass();
        int iUpdateChangedFlags = h1.i_2.I(221185);
        FilterTab.renderFilterCard(this.model, this.title, this.enabled, this.leading, this.trailing, this.onClick, this.onLongClick, this.onFocus, this.focused, this.selected, this.elevation, this.onHover, this.onPress, this.onRelease, this.icon, this.loading, this.theme, this.subtitle, this.changedMask, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
