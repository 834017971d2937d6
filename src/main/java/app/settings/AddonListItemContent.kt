package app.settings

import androidx.tv.material3.Card
import androidx.tv.material3.Text

/**
 * An addon options list's entry (ScreenContentLambda kind 1; lazy item content: scope, index, composer, changed):
 * the option under its addon's name, marked when selected; a click hands it to [onSelectAddon].
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class AddonListItemContent(
    private val addonOptions: List<*>, private val selectedIds: List<*>, private val addonNames: Map<*, *>,
    private val onSelectAddon: Function1<*, *>, listening: Any?, errorFlag: Any?, focusState: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val option = addonOptions[index as Int]
        Card(onClick = { (onSelectAddon as (Any?) -> Any?)(option) }) {
            Text((addonNames[option] ?: option).toString() + if (option in selectedIds) " ✓" else "")
        }
        return Unit
    }
}
