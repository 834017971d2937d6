package app.profile.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.UserProfile

/** The options dialog's Edit (ProfileSettingsContent variant 0) is the first commit's ClearSelectionAction kind 0: it closes the options and opens the editor on the profile. */
typealias ProfileDialogAction = ClearSelectionAction

/**
 * The options dialog's entries that close it, clear [error] and hand [profile] on through [target]:
 * kind 0 to the copy-settings dialog, kind 1 to the PIN prompt that removes its PIN.
 */
class ProfileStateAction(
    private val profile: UserProfile,
    private val options: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val target: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        options.value = null
        error.value = null
        target.value = if (kind == 0) profile else VerifyCurrentForRemove(profile)
    }
}

/** The options dialog's button labels: Edit, then SettingsLambda's copy-settings, remove-PIN and delete labels. */
object ProfileDialogLabels {
    val mainLabel: (Any?, Any?, Any?) -> Unit = { _, _, _ -> Text(text = stringResource(R.string.profile_edit)) }
    val multiProfileLabel = SettingsLambda(0)
    val flaggedLabel = SettingsLambda(1)
    val deleteLabel = SettingsLambda(2)
}
