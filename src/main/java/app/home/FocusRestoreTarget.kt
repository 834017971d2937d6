package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * Where focus lands when it comes back into home's grid (GridBoxContent's focusRestorer): the row that had it,
 * else the cell last focused, else the hero when it leads the grid.
 */
class FocusRestoreTarget(
    private val focusedRowKey: MutableState<*>,
    private val continueWatchingFocusRequester: FocusRequester,
    private val catalogRowFocusRequester: FocusRequester,
    private val lastFocusedKey: MutableState<*>,
    private val heroFirst: Boolean,
    private val heroFocusRequester: FocusRequester,
    private val itemFocusRequesters: Map<Any?, Any?>,
) : () -> FocusRequester {
    override fun invoke(): FocusRequester {
        val rowKey = focusedRowKey.value
        val lastKey = lastFocusedKey.value
        return when {
            rowKey == "continue_watching" || lastKey == "continue_watching" -> continueWatchingFocusRequester
            rowKey != null -> catalogRowFocusRequester
            itemFocusRequesters[lastKey] != null -> itemFocusRequesters[lastKey] as FocusRequester
            heroFirst -> heroFocusRequester
            else -> FocusRequester.Default
        }
    }
}
