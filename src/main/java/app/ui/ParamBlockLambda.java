/*
 * Two-argument Kotlin function that replays one DetailComponentsKt.TrailersSection call with
 * fourteen values captured at construction: the rows and a g0.e0_2, a float height, three c2.a0_2
 * focus requesters, message, path and label strings, an int, and four callbacks. invoke first
 * requires a Number second argument. In whichever classId branch runs, it then casts the first
 * argument to h1.o_2. The call itself receives only the captured values, and every branch returns
 * Unit.INSTANCE.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback that calls DetailComponents.TrailersSection again with the fourteen
 * captured values. The first argument is passed on as h1.o_2.
 */
public final class ParamBlockLambda implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final int $installed;
    public final String $label;
    public final String $messageText;
    public final String $path;
    public final List $rows;
    public final g0.e0_2 $state;
    public final float $totalHeight;
    public final c2.a0_2 $trailerFocusRequester;
    public final c2.a0_2 $watchButtonFocusRequester;
    public final c2.a0_2 $watchlistFocusRequester;
    public final Function1 onAction;
    public final Function1 onClick;
    public final Function0 onDismiss;
    public final Function1 onLongPress;

    /**
     * The three requester arguments keep their positions: the first becomes
     * $watchButtonFocusRequester, the second $trailerFocusRequester and the third
     * $watchlistFocusRequester, and invoke passes them back in that same order, as it does
     * messageText, installed and path.
     */
    public ParamBlockLambda(List list, g0.e0_2 lazyListState, float totalHeight, c2.a0_2 focusRequester, c2.a0_2 focusRequester2, c2.a0_2 focusRequester3, String messageText, int installed, String path, Function1 onAction, Function0 onDismiss, Function1 onClick, Function1 onLongPress, String label, int flags, int classId) {
        this.$rows = list;
        this.$state = lazyListState;
        this.$installed = installed;
        this.$totalHeight = totalHeight;
        this.$messageText = messageText;
        this.$path = path;
        this.$watchButtonFocusRequester = focusRequester;
        this.$trailerFocusRequester = focusRequester2;
        this.$watchlistFocusRequester = focusRequester3;
        this.$label = label;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.onClick = onClick;
        this.onLongPress = onLongPress;
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The Number check comes before the switch, so a bad second argument throws before the
        // type of the first argument is examined.
        switch (this.classId) {
            case 0:
                // A first argument that is not an h1.o_2 throws ClassCastException here, while
                // null passes the cast.
                h1.o_2 composer = (h1.o_2) obj;
                DetailComponentsKt.TrailersSection(this.$rows, this.$state, this.$totalHeight, this.$watchButtonFocusRequester, this.$trailerFocusRequester, this.$watchlistFocusRequester, this.$messageText, this.$installed, this.$path, this.onAction, this.onDismiss, this.onClick, this.onLongPress, this.$label);
                return Unit.INSTANCE;
            case 1:
                h1.o_2 composer2 = (h1.o_2) obj;
                DetailComponentsKt.TrailersSection(this.$rows, this.$state, this.$totalHeight, this.$watchButtonFocusRequester, this.$trailerFocusRequester, this.$watchlistFocusRequester, this.$messageText, this.$installed, this.$path, this.onAction, this.onDismiss, this.onClick, this.onLongPress, this.$label);
                return Unit.INSTANCE;
            default:
                h1.o_2 composer3 = (h1.o_2) obj;
                DetailComponentsKt.TrailersSection(this.$rows, this.$state, this.$totalHeight, this.$watchButtonFocusRequester, this.$trailerFocusRequester, this.$watchlistFocusRequester, this.$messageText, this.$installed, this.$path, this.onAction, this.onDismiss, this.onClick, this.onLongPress, this.$label);
                return Unit.INSTANCE;
        }
    }
}
