package app.ui.layout

import androidx.compose.foundation.interaction.FocusInteraction
import kotlinx.coroutines.CoroutineScope

/** Kind 0: a lost focus's end, emitted into the item's interaction source (app.ui.ScreenLambda kind 23). */
class ScrollResetTask(val source: c0.k_2?, val focus: c0.m_2?, val continuation: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (source != null && focus != null) source.emit(FocusInteraction.Unfocus(focus))
    }
}
