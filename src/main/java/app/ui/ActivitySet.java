/*
 * Adapts seventeen captured values to the two-argument Kotlin function shape: invoke takes an
 * h1.o_2 and a Number, and forwards the captured values, that h1.o_2 and the result of
 * h1.i_2.I(12583297) to ContinueWatchingSync.ContinueWatchingSection. All fields are final and set
 * once by the constructor, so each instance replays one fixed set of arguments on every
 * invocation. classId only picks a switch branch, and both branches make the same call.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActivitySet implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final List $items;
    public final g0.e0_2 $listState;
    public final x1.q_2 $modifier;
    public final String $title;
    public final List $labels;
    public final c2.a0_2 $focusRequester;
    public final c2.a0_2 $watchedFocusRequester;
    public final c2.a0_2 $updateFocusRequester;
    /**
     * Boxed, so it can hold null; invoke passes it on without unboxing, so a null value does not
     * throw here.
     */
    public final Integer $focusedIndex;
    public final int $listSize;
    public final boolean $hasError;
    public final String $label;
    public final Function1 $onItemClick;
    public final Function0 $onDismiss;
    public final Function1 $onItemLongClick;
    public final Function1 $onItemFocused;
    public final String $subtitle;

    /**
     * Each argument goes to the field of the matching name, in the order ContinueWatchingSection
     * receives them, so adding a parameter means changing the constructor, a field and both calls
     * together.
     */
    public ActivitySet(List items, g0.e0_2 listState, x1.q_2 modifier, String title, List labels, c2.a0_2 focusRequester, c2.a0_2 watchedFocusRequester, c2.a0_2 updateFocusRequester, Integer focusedIndex, int listSize, boolean hasError, String label, Function1 onItemClick, Function0 onDismiss, Function1 onItemLongClick, Function1 onItemFocused, String subtitle, int flags, int classId) {
        this.classId = classId;
        this.$items = items;
        this.$listState = listState;
        this.$modifier = modifier;
        this.$title = title;
        this.$labels = labels;
        this.$focusRequester = focusRequester;
        this.$watchedFocusRequester = watchedFocusRequester;
        this.$updateFocusRequester = updateFocusRequester;
        this.$focusedIndex = focusedIndex;
        this.$listSize = listSize;
        this.$hasError = hasError;
        this.$label = label;
        this.$onItemClick = onItemClick;
        this.$onDismiss = onDismiss;
        this.$onItemLongClick = onItemLongClick;
        this.$onItemFocused = onItemFocused;
        this.$subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an h1.o_2 or null, or this cast throws ClassCastException
        // before any branch runs.
        h1.o_2 composer = (h1.o_2) obj;
        switch (this.classId) {
            case 0:
                ((Number) obj2).intValue();
                ContinueWatchingSync.ContinueWatchingSection(this.$items, this.$listState, this.$modifier, this.$title, this.$labels, this.$focusRequester, this.$watchedFocusRequester, this.$updateFocusRequester, this.$focusedIndex, this.$listSize, this.$hasError, this.$label, this.$onItemClick, this.$onDismiss, this.$onItemLongClick, this.$onItemFocused, this.$subtitle, composer, h1.i_2.I(12583297));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                ContinueWatchingSync.ContinueWatchingSection(this.$items, this.$listState, this.$modifier, this.$title, this.$labels, this.$focusRequester, this.$watchedFocusRequester, this.$updateFocusRequester, this.$focusedIndex, this.$listSize, this.$hasError, this.$label, this.$onItemClick, this.$onDismiss, this.$onItemLongClick, this.$onItemFocused, this.$subtitle, composer, h1.i_2.I(12583297));
                return Unit.INSTANCE;
        }
    }
}
