/*
 * Emits a row of MetaPreview items through one call on the scope given to invoke, with kind
 * choosing between two variants. Both branches pass all eighteen captured values, unchanged and in
 * the same order, to MetaPreviewItemContent. Only the key lambda number, the invoker and type
 * lambda numbers and the variant number differ between them. The colors state and the extras map
 * are passed by reference, so every item content built from one instance shares the same objects.
 */
package app.ui

import app.ui5.PosterCardStyle

class LazyRowContent(
    val items: List<com.sysalin.tv.domain.model.MetaPreview>,
    val label: String?,
    val primary: c2.a0_2,
    val secondary: c2.a0_2,
    val filter: x1.q_2,
    val enabled: Boolean,
    val colors: androidx.compose.runtime.MutableState<Int>,
    val extras: MutableMap<String, c2.a0_2>,
    val onFirst: (com.sysalin.tv.domain.model.MetaPreview) -> Boolean,
    val onSecond: Function1<Any?, Unit>,
    val sorter: PosterCardStyle,
    val third: c2.a0_2?,
    val fourth: c2.a0_2?,
    val onItem: Function1<Any?, Unit>,
    val onClick: Function1<Any?, Unit>,
    val onLongClick: Function1<Any?, Unit>,
    val styles: h1.k1_2<Any?>,
    val onEmpty: () -> Boolean,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(o1: Any?) {
        // Only 0 is tested; any other kind, negative ones included, takes the second branch and
        // passes variant 1.
        when (this.kind) {
            0 -> {
                // The cast sits inside each branch, so a wrong argument type throws
                // ClassCastException in either case.
                val scope = o1 as g0.h_2
                val keyLambda = ComposeLambdaDispatch(2)
                // The count comes from items.size at the moment of the call and matches the list
                // the key and type lambdas index into.
                scope.q(
                    items.size,
                    IndexedInvoker(
                        keyLambda,
                        items,
                        2
                    ),
                    ItemTypeLambda(items, 2),
                    r1.s_2(
                        2039820996, MetaPreviewItemContent(
                            items,
                            label,
                            primary,
                            secondary,
                            filter,
                            enabled,
                            colors,
                            extras,
                            onFirst,
                            onSecond,
                            sorter,
                            third,
                            fourth,
                            onItem,
                            onClick,
                            onLongClick,
                            styles,
                            onEmpty,
                            0
                        ),
                        true
                    )
                )
                return Unit
            }
            else -> {
                val scope = o1 as g0.h_2
                // Variant 1 pairs ComposeLambdaDispatch(3) with invoker number 10 and type number
                // 14, where variant 0 uses 2 for all three.
                val keyLambda = ComposeLambdaDispatch(3)
                scope.q(
                    items.size,
                    IndexedInvoker(
                        keyLambda,
                        items,
                        10
                    ),
                    ItemTypeLambda(items, 14),
                    r1.s_2(
                        2039820996, MetaPreviewItemContent(
                            items,
                            label,
                            primary,
                            secondary,
                            filter,
                            enabled,
                            colors,
                            extras,
                            onFirst,
                            onSecond,
                            sorter,
                            third,
                            fourth,
                            onItem,
                            onClick,
                            onLongClick,
                            styles,
                            onEmpty,
                            1
                        ),
                        true
                    )
                )
                return Unit
            }
        }
    }
}
