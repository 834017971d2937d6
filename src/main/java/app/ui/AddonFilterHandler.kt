package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The stream panel's addon filter changed (kind 22): the list is asked to scroll back to its first stream. */
class AddonFilterHandler(
    private val kind: Int,
    private val addonFilters: List<Any?>,
    private val scope: CoroutineScope,
    private val pendingScrollState: MutableState<Any?>,
    private val scrollTargetState: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(filter: Any?) {
        scrollTargetState.value = 0
        pendingScrollState.value = true
    }
}
