package app.profile.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/**
 * The copy dialogs' fixed button contents (ProfileCopyDialogs' shared composable lambdas), by
 * kind: 0 copy, 1 skip, 2 continue, 3 the copy-settings label.
 */
class AppComposables(private val kind: Int) : Function3<Any?, Any?, Int, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Int) {
        val text = when (kind) {
            0 -> R.string.profile_copy_settings_copy
            1 -> R.string.action_skip
            2 -> R.string.profile_copy_settings_setup_continue
            else -> R.string.profile_copy_settings_label
        }
        Text(stringResource(text))
    }
}
