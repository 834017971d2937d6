/*
 * Fills the given g0.h_2 scope through a single scope.q call. It passes the item count, key and
 * content-type lambdas built over items, and a LazyRowItemContent that carries every constructor
 * value.
 */
package app.ui

import app.ui5.PosterCardStyle

class LazyRowContent2(
    private val items: List<Any?>,
    private val rowId: String,
    private val rowIndex: Int,
    private val upRequester: c2.a0_2,
    private val downRequester: c2.a0_2,
    private val modifier: x1.q_2,
    private val enabled: Boolean,
    private val focusState: h1.k1_2<Any?>,
    private val itemStates: Map<Any?, Any?>,
    private val onFocused: Function1<Any?, Any?>,
    private val cardStyle: PosterCardStyle,
    private val leftRequester: c2.a0_2,
    private val rightRequester: c2.a0_2,
    private val onClick: Function1<Any?, Any?>,
    private val onLongClick: Function1<Any?, Any?>,
    private val lastFocusState: h1.k1_2<Any?>,
    private val onExit: Function0<Any?>
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // The argument must be a g0.h_2; anything else throws ClassCastException.
        val scope = p1 as g0.h_2
        val keyLambda = ComposeLambdaDispatch(3)
        val list = items
        val size = list.size
        // Keys come from ComposeLambdaDispatch wrapped by IndexedInvoker, which also holds the
        // list.
        val key = IndexedInvoker(keyLambda, list, 12)
        val contentType = ItemTypeLambda(list, 16)
        // Every constructor value is passed on unchanged, so how each item renders is decided in
        // LazyRowItemContent.
        val content = LazyRowItemContent(
            list, rowId, rowIndex, upRequester, downRequester, modifier, enabled, focusState, itemStates,
            onFocused, cardStyle, leftRequester, rightRequester, onClick, onLongClick, lastFocusState, onExit
        )
        // one item per list entry, rendered through a tracked composable lambda
        scope.q(size, key, contentType, r1.s_2(2039820996, content, true))
        return Unit
    }
}
