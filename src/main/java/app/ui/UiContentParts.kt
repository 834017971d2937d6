package app.ui

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/** A page's Retry under the name that app/ui/UiContentLambda kind 13 builds it by (SwitchFunction0 kind 21: the TMDB page loads again). */
typealias ViewModelAction = SwitchFunction0

/** A text field's Done under the name that app/ui/UiContentLambda kind 6 builds it by (SwitchFunction1 tag 14: it submits). */
@Suppress("UNCHECKED_CAST")
fun KeyboardAction(onSubmit: Any?, tag: Int) = SwitchFunction1(onSubmit as () -> Any?, tag)

/** The settings list's rows (app/ui/UiContentLambda kind 5, 15): the model names no rows, so none are added. */
class SettingsListContent(
    private val model: settings.SettingsModel, private val first: h1.e3_2<Any?>, private val focusRequester: Any?, private val second: h1.e3_2<Any?>,
    private val editState: h1.k1_2<Any?>, private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = Unit
}

/** A selection list (app/ui/UiContentLambda kind 10, 16): an item a row (ContentLambda kind 6), a click adding it to the selection or taking it out. */
class ListContent(
    private val items: List<*>, private val selectedId: String?, private val focusRequester: Any?, private val selection: h1.k1_2<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as g0.h_2).q(items.size, null, null, ContentLambda(items, selectedId, focusRequester, selection, 6))
    }
}

/** A fixed-size poster card's content (app/ui/UiContentLambda kind 14, 22): its title. */
class CardContent(private val shape: Any?, private val depthStyle: Any?, private val title: String, private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        show(title)
        return Unit
    }

    @Composable
    private fun show(text: String) = Text(text)
}

/** The player's key handling state (app/ui/UiContentLambda kind 0): whether the player takes keys, and whether it plays. */
data class PlayerControlsState(val canHandlePlayerKeys: Boolean, val isPlaying: Boolean)

/** The player's controls overlay (app/ui/UiContentLambda kind 0): shows it, with the focus on its top row or not. */
object PlayerControls {
    @JvmStatic
    fun showControls(overlayState: h1.k1_2<Any?>, focusTop: Boolean) {
        overlayState.value = focusTop
    }
}
