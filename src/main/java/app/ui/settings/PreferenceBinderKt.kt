package app.ui.settings

import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import androidx.compose.ui.res.stringResource
import app.state.Composer
import com.manitux.nuviotv.R
import x1.Slots

/** An appearance settings change (AMOLED surfaces ...), handed to its view model's onEvent. */
abstract class PreferenceBinderKt : SettingsEvent() {
    companion object {
        /** The player's reset row (ui2.ConsentDialogLambda kind 6): it resets playback and hands the outcome on; Back runs [onDismiss]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ResetSection(helper: app.player.PlaybackResetHelper, logs: PlaybackLogSink, onResult: Function1<Any?, Any?>, onDismiss: Function0<*>,
                         composer: h1.o_2?, changed: Int) =
            SettingsRow(stringResource(R.string.cd_refresh), null) { onResult(Unit); onDismiss() }

        /** A setting's choices in a dialog: its title and subtitle, then each option; picking one hands it on. */
        @JvmStatic
        fun OptionPreference(title: String, subtitle: String?, enabled: Boolean, options: List<Any?>, onValueChange: Function1<Any?, Unit>,
                             onDismiss: Function0<Unit>, composer: Composer, changed: Int, defaults: Int) =
            composer.restartGroup(ContentRestartLambda(title, subtitle, enabled, options, onValueChange, onDismiss, changed, defaults)) {
                Dialog(onDismissRequest = onDismiss) {
                    Text(text = title)
                    if (subtitle != null) Text(text = subtitle)
                    for (option in options) Slots.clickable(composer, null, { onValueChange(option) }, enabled) { Text(text = option.toString()) }
                }
            }

        /** A preference's row while it is set: its refresh (requestTrigger, when enabled), then its remove (onRemove). */
        @JvmStatic
        fun bindPreference(enabled: Boolean, onRemove: Function0<Unit>, requestTrigger: Function0<Unit>, composer: Composer, changed: Int) =
            composer.restartGroup(app.library.ui.ActionInvoker(enabled, onRemove, requestTrigger, changed, 1)) {
                Slots.clickable(composer, null, requestTrigger, enabled) { Text(text = stringResource(R.string.cd_refresh)) }
                Slots.clickable(composer, null, onRemove, true) { Text(text = stringResource(R.string.cd_remove)) }
            }
    }
}
