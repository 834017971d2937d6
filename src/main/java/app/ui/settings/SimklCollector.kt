package app.ui.settings

import androidx.tv.material3.Text
import x1.Slots

/** The Simkl page's rows, in the form their restart block (ui2.ConsentDialogLambda kind 7) calls them. */
object SimklCollector {
    /** An action's row: [label]; a click runs [onClick] ([onFocus] on focus). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ActionRow(label: String, onClick: Function0<*>, modifier: x1.q_2?, onFocus: Function0<*>, composer: h1.o_2?, changed: Int) =
        Slots.clickable(composer, modifier, onClick, true) { Text(text = label) }
}
