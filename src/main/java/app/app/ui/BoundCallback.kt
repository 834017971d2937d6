package app.app.ui

import androidx.compose.runtime.MutableState

/**
 * A callback bound to one value: [callback] gets [value] (kind 5 a card's click, 6 its long
 * press on the TMDB browse page).
 */
class BoundCallback(private val callback: Function1<*, *>, private val value: Any?, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (callback as (Any?) -> Any?)(value)
    }
}

/**
 * Ends a browse page's focus restore (kind 21): the item to restore ([itemState]) and the rail it
 * sits in ([railState]) are both cleared.
 */
class StatePairAction(private val itemState: MutableState<String?>, private val railState: MutableState<String?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        itemState.value = null
        railState.value = null
    }
}
