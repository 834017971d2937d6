package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** An addon chip picked in the stream panel: the addon is handed on, and the list is asked to scroll to its first stream. */
class AddonSelectHandler(
    private val onAddonSelected: (Any?) -> Unit,
    private val scope: CoroutineScope,
    private val pendingScrollState: MutableState<Any?>,
    private val scrollTargetState: MutableState<Any?>,
    private val addonFilters: List<Any?>,
    private val addonIndexMap: Map<Any?, Any?>,
) : (Any?) -> Unit {
    override fun invoke(addon: Any?) {
        onAddonSelected(addon)
        scrollTargetState.value = addonIndexMap[addon] ?: 0
        pendingScrollState.value = true
    }
}
