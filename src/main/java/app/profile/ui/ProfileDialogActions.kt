package app.profile.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The options dialog's Edit (ProfileSettingsContent variant 0) is the first commit's ClearSelectionAction kind 0: it closes the options and opens the editor on the profile. */
typealias ProfileDialogAction = ClearSelectionAction

/**
 * The options dialog's copy-settings (0) and remove-PIN (1) entries are the first commit's ProfileResetAction: they close
 * the options, clear the error and hand the profile to the copy dialog, or ask its PIN to remove it (VerifyCurrentForRemove).
 */
typealias ProfileStateAction = ProfileResetAction

/** The options dialog's button labels: Edit, then SettingsLambda's copy-settings, remove-PIN and delete labels. */
object ProfileDialogLabels {
    val mainLabel: (Any?, Any?, Any?) -> Unit = { _, _, _ -> Text(text = stringResource(R.string.profile_edit)) }
    val multiProfileLabel = SettingsLambda(0)
    val flaggedLabel = SettingsLambda(1)
    val deleteLabel = SettingsLambda(2)
}
