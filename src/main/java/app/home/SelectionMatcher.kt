/*
 * Tests on each call whether the card at targetIndex in this row is selected, using two rules
 * joined by OR.
 */
package app.home

import androidx.compose.runtime.State

class SelectionMatcher(
    private val keyState: State<String?>,
    private val item: HeroCarouselRow,
    private val indexState: State<Int?>,
    private val targetIndex: Int,
    private val predicate: () -> Boolean,
    private val currentIndexState: State<Int>
) : () -> Boolean {
    override fun invoke(): Boolean {
        val cond = keyState.value == item.key
        // A null index counts as 0, so targetIndex 0 matches when no index is set.
        val i = if (cond) (indexState.value ?: 0) == targetIndex else false

        val p = predicate()
        val secondCond = if (p) (currentIndexState.value == targetIndex) else false

        val finalCond = i || secondCond
        return finalCond
    }
}
