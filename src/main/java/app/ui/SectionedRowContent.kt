/*
 * Builds a list with up to three parts, in this order: one item per row, an optional divider, then
 * one item per section. HeroCarouselContent and AccountViewModel both receive both lists, the
 * selected index, the layout tokens and the same handlers and theme, so each item can see the
 * other list. The tokens are read once per invoke and shared by both content lambdas.
 */
package app.ui

import app.design.tokens.LayoutTokenDefaults


class SectionedRowContent(
    val startPadding: Float,
    val endPadding: Float,
    val rows: List<Any?>,
    val sections: List<Any?>,
    val selectedIndex: Int?,
    val model: c2.a0_2,
    val state: x1.q_2,
    val badges: Map<Any?, Any?>,
    val highlight: x1.q_2,
    val onSelect: Function1<Any?, Unit>,
    val onDismiss: Function1<Any?, Unit>,
    val maxCount: Int,
    val onOpen: Function1<Any?, Unit>,
    val theme: h1.k1_2<Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(o1: Any?) {
        val scope = o1 as g0.h_2
        val anchor = LayoutTokenDefaults.tokens
        // Passed to the divider; for example, a startPadding of 24 and an endPadding of 8 give 16.
        // The value is negative when endPadding is the larger of the two.
        val gap = startPadding - endPadding
        // An empty rows list skips this call entirely instead of passing a count of zero.
        if (!rows.isEmpty()) {
            val keyLambda = ComposeLambdaDispatch(1)
            scope.q(
                rows.size,
                IndexedInvoker(
                    keyLambda,
                    rows,
                    0
                ),
                ItemTypeLambda(rows, 0),
                r1.s_2(
                    2039820996,
                    HeroCarouselContent(
                        rows, rows, sections, anchor,
                        selectedIndex, model, state, badges,
                        highlight, startPadding, endPadding, onSelect, onDismiss,
                        maxCount, onOpen, theme
                    ), true
                )
            )
        }
        // A divider item sits between the two lists only when both have entries.
        if (!rows.isEmpty() && !sections.isEmpty()) {
            g0.h_2.p(
                scope,
                "role_divider",
                r1.s_2(
                    -1489897455,
                    ColumnItemLambda(endPadding, gap),
                    true
                ),
                2
            )
        }
        // Sections are always passed to scope.q, even when the list is empty, in which case the
        // count is 0.
        val keyLambda = ComposeLambdaDispatch(0)
        scope.q(
            sections.size,
            IndexedInvoker(keyLambda, sections, 1),
            ItemTypeLambda(sections, 1),
            r1.s_2(
                2039820996, AccountViewModel(
                    sections, selectedIndex, rows,
                    model,
                    state, anchor, badges, highlight, startPadding, endPadding, onSelect,
                    onDismiss, maxCount, onOpen, theme
                ), true
            )
        )
        return Unit
    }
}
