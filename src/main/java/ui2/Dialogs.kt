package ui2

import androidx.compose.ui.window.Dialog

/**
 * The P2P consent dialog: its title, the [message], confirm (focused through [confirmFocus]) and
 * decline ([ConsentContentLambda] kind 1 lays them out); dismissing it declines.
 */
@Suppress("UNUSED_PARAMETER")
fun PluginSectionContent(message: String, confirmFocus: c2.a0_2, onConfirm: () -> Unit, onDecline: () -> Unit, composer: h1.o_2, changed: Int) {
    Dialog(onDismissRequest = onDecline) {
        ConsentContentLambda(confirmFocus, message, onConfirm, onDecline).invoke(composer, 6)
    }
}
