package app.ui

import kotlinx.coroutines.CoroutineScope

/** What a dialog tells its handler (app.ui.CatalogActionLambda kind 2). */
enum class UiAction { DISMISS }

/** Who a dialog tells its actions (app.ui.CatalogActionLambda kind 2). */
fun interface UiActionHandler {
    fun onAction(action: UiAction)
}

/** A visibility state set (app.ui.CatalogActionLambda kind 1). */
object VisibilityStates {
    fun setVisible(state: app.state.MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }
}

/** A focus request made from a coroutine (app.ui.CatalogActionLambda kind 1 launches kind 1). */
class FocusSuspendLambda(private val kind: Int, private val requester: focus.FocusRequester, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requester.requestFocus()
    }
}
