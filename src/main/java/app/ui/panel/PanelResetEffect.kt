package app.ui.panel

import app.state.k1_2
import kotlinx.coroutines.CoroutineScope

/** Kind 1: a route change closes a panel that stands open (it then fades out as closing). */
class PanelResetEffect(
    val isRouteInSidebar: Boolean,
    val panelExpanded: k1_2<Boolean>,
    val panelClosing: k1_2<Boolean>,
    continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!panelExpanded.value) return
        panelExpanded.value = false
        panelClosing.value = isRouteInSidebar
    }
}
