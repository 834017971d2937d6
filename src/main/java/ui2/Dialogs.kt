package ui2

import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.window.Dialog

/**
 * The P2P consent dialog: its title, the [message], confirm (focused through [confirmFocus]) and
 * decline; dismissing it declines. Its content is the first commit's app.ui.LambdaDispatcher kind 12
 * (the layout direction kept inside the dialog, [ConsentContentLambda] kind 1 laying it out).
 */
@Suppress("UNUSED_PARAMETER")
fun PluginSectionContent(message: String, confirmFocus: c2.a0_2, onConfirm: () -> Unit, onDecline: () -> Unit, composer: h1.o_2, changed: Int) {
    val direction = LocalLayoutDirection.current
    Dialog(onDismissRequest = onDecline) {
        app.ui.LambdaDispatcher(onConfirm, direction, message, confirmFocus, onDecline).invoke(composer, 6)
    }
}
