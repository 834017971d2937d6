package app.ui.settings

import androidx.tv.material3.Text
import app.cloud.ClickEvent

/** A checked list's row (app.ui.ContentLambda kind 5): [item]'s label with its switch; a click runs [onClick]. */
object ToggleItems {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun toggleItem(item: ClickEvent, checked: Boolean, onClick: Function0<*>, modifier: app.ui.modifier.Modifier, composer: h1.o_2?, changed: Int) =
        SettingsToggleRow(item.label, null, checked, { onClick() }, modifier)
}

/** A multiple choice's label (app.ui.ContentLambda kind 6; its only kind is 0): [option], marked when [selected]. */
class ScreenItemSelection(private val selected: Boolean, private val option: String, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Text(if (selected) "✓ $option" else option)
}

/** A keyed choice's label (app.ui.ContentLambda's last kind): [label]; [focused] holds whether its row has the focus. */
class FocusLabelLambda(private val label: String, private val focused: h1.k1_2<*>) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Text(label)
}
