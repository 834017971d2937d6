package options

import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import x1.Slots

/** An option list in the form its restart block (app.home.ThemeDialogContent's default kind) calls it. */
object ActionCallback {
    /** A dialog of [title] and its [options]; picking one runs [onSelect], Back runs [onDismiss]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun OptionList(title: String, options: List<*>, enabled: Boolean, onSelect: Function0<*>, onDismiss: Function0<*>, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = { onDismiss() }) {
            Text(text = title)
            for (option in options) Slots.clickable(composer, null, onSelect, enabled) { Text(text = option.toString()) }
        }
}
