package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * PlaylistLoader 1's reload of the details: the shown values (season, plan, headers, external
 * player, preloading, video and title) are dropped, so that the screen reads them again. Decided
 * from the name: no built screen constructs this variant.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun reloadDetails(lifecycle: androidx.lifecycle.w_2, vararg states: MutableState<*>) {
    for (state in states) (state as MutableState<Any?>).value = null
}

/** Sets the details' refresh counter to [count]. */
fun updateRefreshCount(count: Int, counter: MutableIntState) {
    counter.intValue = count
}
