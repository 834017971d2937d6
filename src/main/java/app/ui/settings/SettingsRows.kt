package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import app.ui.DeferredDialogLambda

/** A settings row as restart blocks call it (its restart block is DeferredDialogLambda kind 2): the row takes [focus], [nextFocus] is where its group's focus goes on. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun SettingsRow(text: String, enabled: Boolean, focus: FocusRequester, nextFocus: FocusRequester, onClick: () -> Unit, composer: Any?, changed: Int) {
    (composer as androidx.compose.runtime.Composer).f0(-12)
    SettingsRow(text, null, focus, enabled, onClick)
    composer.u().d = DeferredDialogLambda(text, enabled, focus, nextFocus, onClick, changed)
}
