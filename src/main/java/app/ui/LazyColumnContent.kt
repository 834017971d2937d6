/*
 * Turns a list of items into one call on the scope given to invoke, choosing the key and type
 * helpers by kind. Each branch passes items.size, a key invoker built from a numbered lambda, a
 * type lambda over the same list, and a GenreContentLambda wrapped by r1.s_2 with the same
 * constant and true. The content lambda gets the headers, compact flag, model and click handler
 * unchanged, plus a variant number of 0, 1 or 2.
 */
package app.ui

import app.ui.settings.IndexedKeyInvoker
import app.stream.ui.ItemKeyFactory
import app.ui5.ComposeLambda

/**
 * The class only reads its captured values on each invoke and keeps no mutable state of its own.
 */
class LazyColumnContent(
    val items: List<Any?>,
    val headers: Map<Any?, Any?>,
    val compact: Boolean,
    val model: c2.a0_2,
    val onClick: Function1<Any?, Unit>,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(o1: Any?) {
        val kind = this.kind
        // The cast is unchecked, so invoking with anything other than a g0.h_2 throws
        // ClassCastException before any branch runs.
        val scope = o1 as g0.h_2
        when (kind) {
            0 -> {
                val keyLambda = MappingLambda2(24)
                // The count is read from items.size at call time, so it matches the list the
                // invoker and type lambda index into. The same list reference is passed twice to
                // GenreContentLambda, so both positions see one instance.
                scope.q(
                    items.size,
                    IndexedInvoker(
                        keyLambda,
                        items,
                        9
                    ),
                    ItemTypeLambda(items, 13),
                    r1.s_2(
                        802480018, GenreContentLambda(
                            items,
                            headers,
                            compact,
                            items,
                            model,
                            onClick,
                            0
                        ), true
                    )
                )
                return Unit
            }
            1 -> {
                val keyLambda = MappingLambda(15)
                scope.q(
                    items.size,
                    IndexedInvoker(keyLambda, items, 18),
                    ItemTypeLambda(items, 18),
                    r1.s_2(
                        802480018, GenreContentLambda(
                            items,
                            headers,
                            compact,
                            items,
                            model,
                            onClick,
                            1
                        ), true
                    )
                )
                return Unit
            }
            else -> {
                // Every kind other than 0 or 1 uses IndexedKeyInvoker and ItemKeyFactory
                // instead of IndexedInvoker and ItemTypeLambda.
                val keyLambda = ComposeLambda(8)
                // Kinds such as 2, 7 or -1 all reach this branch and hand variant 2 to
                // GenreContentLambda.
                scope.q(
                    items.size,
                    IndexedKeyInvoker(keyLambda, items, 13),
                    ItemKeyFactory(items, 8),
                    r1.s_2(
                        802480018, GenreContentLambda(
                            items,
                            headers,
                            compact,
                            items,
                            model,
                            onClick,
                            2
                        ), true
                    )
                )
                return Unit
            }
        }
    }
}
