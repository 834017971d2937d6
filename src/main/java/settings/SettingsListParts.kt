package settings

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/** The settings list's model (app/ui/UiContentLambda kind 5 and app.ui.SettingsListContent): no member of it is read. */
interface SettingsModel

/** A list's scroll indicator (app/ui/UiContentLambda kind 5): it only draws, so nothing shows here. */
object ScrollIndicators {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun indicator(listState: Any?, modifier: Any?, composer: h1.o_2?, changed: Int) = Unit
}

/**
 * A text field's decoration and a card's label (app/ui/UiContentLambda kinds 6 and 10): kind 0 shows [label] while the field
 * is empty, then the field itself; kind 2 shows [label].
 */
class LabelContent(private val kind: Int, private val state: h1.e3_2<Any?>, private val label: String) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(inner: Any?, composer: Any?, changed: Any?): Any? {
        if (kind == 0) {
            if ((state.value as String).isEmpty()) show(label)
            x1.Slots.plain(inner, composer as androidx.compose.runtime.Composer?)
        } else {
            show(label)
        }
        return Unit
    }

    @Composable
    private fun show(text: String) = Text(text)
}

/** A settings row (app/ui/UiContentLambda kind 7): the title, the subtitle and the value, clicked with [onClick]. */
object SettingsRows {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun row(
        title: String, subtitle: String?, value: String?, onClick: Any?, a: Any?, b: Any?, enabled: Boolean, c: Any?, d: Any?, e: Long,
        f: Any?, g: Any?, h: Any?, i: Any?, j: Any?, k: Any?, l: Any?, m: Float, n: Long, o: Any?, composer: h1.o_2?, changed: Int,
        changed1: Int, defaults: Int,
    ) = app.ui.settings.SettingsRow(title, listOfNotNull(subtitle, value).joinToString(" ")) { (onClick as Function0<*>)() }
}

/** A settings row's pick (app/ui/UiContentLambda kind 7, 5): the entry becomes the selection. */
class SettingsSelectAction(private val entry: SettingsEntry, private val selection: h1.k1_2<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        selection.value = entry
    }
}

/** A selection card's click (app/ui/UiContentLambda kind 10, 2): the selection is cleared. */
class StateAction(private val kind: Int, private val selection: h1.k1_2<Any?>) : () -> Unit {
    override fun invoke() {
        selection.value = emptySet<Any?>()
    }
}

/** A text field's change (app/ui/UiContentLambda kind 9, 1): the text is kept and the linked flag (its error shown) turned off. */
class TextChangeHandler(private val text: h1.k1_2<Any?>, private val linked: h1.k1_2<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        text.value = value
        linked.value = false
    }
}

/** A text field's key filter (app/ui/UiContentLambda kind 9): every key goes on to the field. */
object FieldKeyFilters {
    @JvmField
    val defaultFilter: (Any?) -> Boolean = { false }
}

/** A text field's Done (app/ui/UiContentLambda kind 9, 2): the keyboard hides. */
class HideKeyboardAction(private val controller: platform.KeyboardController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        controller.hide()
    }
}
