package app.viewmodel

import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import app.ui.settings.SettingsRow
import com.manitux.nuviotv.R

/** A view model's state as the state dialog (app.home.DispatchingLambda kind 28) takes it; no line reads a member. */
class ViewModelState

/** The state dialog in the compiled form that its restart lambda calls; [onAction] is handed over unused. */
object ViewModelStateKt {
    @Suppress("UNUSED_PARAMETER")
    fun StateDialog(state: ViewModelState, onDismiss: () -> Unit, onAction: (Any?, Any?, Any?) -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) { SettingsRow(stringResource(R.string.action_close), null, onClick = onDismiss) }
}
