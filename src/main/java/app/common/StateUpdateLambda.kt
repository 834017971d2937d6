package app.common

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** A catalog row's card focus (app.home.CollectionContentLambda case 0, kind 3): the card's index and the row become the focused ones. */
class StateUpdateLambda(private val row: Any?, private val focusedIndex: MutableIntState, private val lastFocused: MutableState<*>, private val kind: Int) : (Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int) {
        focusedIndex.intValue = index
        (lastFocused as MutableState<Any?>).value = row
    }
}
