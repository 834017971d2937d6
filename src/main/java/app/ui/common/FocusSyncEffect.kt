package app.ui.common

import app.state.k1_2
import kotlinx.coroutines.CoroutineScope

/** Once the sidebar's panel has fully closed with focus pending, focus goes back to the content. */
class FocusSyncEffect(
    val isRouteInSidebar: Boolean,
    val focusPending: k1_2<Boolean>,
    val panelExpanded: k1_2<Boolean>,
    val panelClosing: k1_2<Boolean>,
    val focusRequester: c2.a0_2,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!focusPending.value || panelExpanded.value || panelClosing.value) return
        focusPending.value = false
        if (isRouteInSidebar) focusRequester.requestFocus()
    }
}
