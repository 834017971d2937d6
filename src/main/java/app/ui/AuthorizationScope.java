/*
 * Adapts a list and a captured function into a one-argument function that takes a position.
 * Invoking it unboxes the Number argument to an int index, reads the item at that index and hands
 * it to the function, whose result is returned. The kind fixes how the function is cast and
 * called: some branches pass the index and the item, others pass only the item. The list is read
 * on each call, so results reflect its contents at that moment.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import app.home.DispatchingLambda;
import app.library.ui.ProjectionLambda;

import com.elvarex.cloudstream3.extractors.helper.HelperDispatcher;

public final class AuthorizationScope implements Function1 {
    /**
     * Cast in each branch to the type that kind expects. Pairing a kind with a function of another
     * type throws ClassCastException when invoked, not at construction.
     */
    public final Function $block;
    /**
     * Indexed by the argument. An index below 0, or at or beyond size(), throws
     * IndexOutOfBoundsException from get.
     */
    public final List $items;
    public final int kind;

    public AuthorizationScope(Function block, List items, int kind) {
        this.kind = kind;
        this.$block = block;
        this.$items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A null argument fails here with NullPointerException. A Long or Double is
                // narrowed by intValue, so 3.7 becomes index 3.
                int intValue = ((Number) obj).intValue();
                // Kinds 0, 1, 2, 10, 12, 13 and 21 call the block with the index and the item; for
                // example, argument 2 calls it with 2 and items.get(2).
                return ((ComposeLambdaDispatch) this.$block).invoke(intValue, this.$items.get(intValue));
            case 1:
                int intValue2 = ((Number) obj).intValue();
                return ((ComposeLambdaDispatch) this.$block).invoke(intValue2, this.$items.get(intValue2));
            case 2:
                int intValue3 = ((Number) obj).intValue();
                return ((ComposeLambdaDispatch) this.$block).invoke(intValue3, this.$items.get(intValue3));
            case 3:
                int intValue4 = ((Number) obj).intValue();
                // Kinds 3, 4, 6, 7, 9 and 11 pass only the item to a MappingLambda2, so the block
                // never sees the index.
                return ((MappingLambda2) this.$block).invoke(this.$items.get(intValue4));
            case 4:
                int intValue5 = ((Number) obj).intValue();
                return ((MappingLambda2) this.$block).invoke(this.$items.get(intValue5));
            case 5:
                int intValue6 = ((Number) obj).intValue();
                // Kind 5 is the only branch that calls a ScreenContentLambda, passing the index
                // and the item.
                return ((ScreenContentLambda) this.$block).invoke(intValue6, this.$items.get(intValue6));
            case 6:
                int intValue7 = ((Number) obj).intValue();
                return ((MappingLambda2) this.$block).invoke(this.$items.get(intValue7));
            case 7:
                int intValue8 = ((Number) obj).intValue();
                return ((MappingLambda2) this.$block).invoke(this.$items.get(intValue8));
            case 8:
                int intValue9 = ((Number) obj).intValue();
                ((MappingLambda2) this.$block).invoke(this.$items.get(intValue9));
                // The block still runs, but kind 8 returns episode_card for every index instead of
                // the block's result.
                return "episode_card";
            case 9:
                int intValue10 = ((Number) obj).intValue();
                return ((MappingLambda2) this.$block).invoke(this.$items.get(intValue10));
            case 10:
                int intValue11 = ((Number) obj).intValue();
                return ((ComposeLambdaDispatch) this.$block).invoke(intValue11, this.$items.get(intValue11));
            case 11:
                int intValue12 = ((Number) obj).intValue();
                return ((MappingLambda2) this.$block).invoke(this.$items.get(intValue12));
            case 12:
                int intValue13 = ((Number) obj).intValue();
                return ((ComposeLambdaDispatch) this.$block).invoke(intValue13, this.$items.get(intValue13));
            case 13:
                int intValue14 = ((Number) obj).intValue();
                return ((ComposeLambdaDispatch) this.$block).invoke(intValue14, this.$items.get(intValue14));
            case 14:
                int intValue15 = ((Number) obj).intValue();
                // Kinds 14 to 19, 22 and 23 pass only the item to a MappingLambda.
                return ((MappingLambda) this.$block).invoke(this.$items.get(intValue15));
            case 15:
                int intValue16 = ((Number) obj).intValue();
                return ((MappingLambda) this.$block).invoke(this.$items.get(intValue16));
            case 16:
                int intValue17 = ((Number) obj).intValue();
                return ((MappingLambda) this.$block).invoke(this.$items.get(intValue17));
            case 17:
                int intValue18 = ((Number) obj).intValue();
                return ((MappingLambda) this.$block).invoke(this.$items.get(intValue18));
            case 18:
                int intValue19 = ((Number) obj).intValue();
                return ((MappingLambda) this.$block).invoke(this.$items.get(intValue19));
            case 19:
                int intValue20 = ((Number) obj).intValue();
                return ((MappingLambda) this.$block).invoke(this.$items.get(intValue20));
            case 20:
                int intValue21 = ((Number) obj).intValue();
                // Kind 20 alone calls a DispatchingLambda, passing the index and the item.
                return ((DispatchingLambda) this.$block).invoke(intValue21, this.$items.get(intValue21));
            case 21:
                int intValue22 = ((Number) obj).intValue();
                return ((ComposeLambdaDispatch) this.$block).invoke(intValue22, this.$items.get(intValue22));
            case 22:
                int intValue23 = ((Number) obj).intValue();
                return ((MappingLambda) this.$block).invoke(this.$items.get(intValue23));
            case 23:
                int intValue24 = ((Number) obj).intValue();
                return ((MappingLambda) this.$block).invoke(this.$items.get(intValue24));
            case 24:
                int intValue25 = ((Number) obj).intValue();
                // Kind 24 requires the list to be an ArrayList; any other List implementation
                // throws ClassCastException here. Kinds 25 and 26 accept any List.
                return ((ProjectionLambda) this.$block).invoke(((ArrayList) this.$items).get(intValue25));
            case 25:
                int intValue26 = ((Number) obj).intValue();
                return ((ProjectionLambda) this.$block).invoke(this.$items.get(intValue26));
            case 26:
                int intValue27 = ((Number) obj).intValue();
                return ((ProjectionLambda) this.$block).invoke(this.$items.get(intValue27));
            case 27:
                int intValue28 = ((Number) obj).intValue();
                return ((HelperDispatcher) this.$block).invoke(this.$items.get(intValue28));
            case 28:
                int intValue29 = ((Number) obj).intValue();
                return ((HelperDispatcher) this.$block).invoke(this.$items.get(intValue29));
            default:
                int intValue30 = ((Number) obj).intValue();
                // Kinds 27 and 28, and every other kind including negative ones, pass the item to
                // a HelperDispatcher.
                return ((HelperDispatcher) this.$block).invoke(this.$items.get(intValue30));
        }
    }
}
