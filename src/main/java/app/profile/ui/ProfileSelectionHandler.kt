/*
 * Routes a chosen profile as a function object. With a pending copy, it closes the copy dialog and
 * records the profile as the copy source. Otherwise it either opens a ListEditor after clearing
 * the error, or hands the id to onProfileSelected.
 */
package app.profile.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.UserProfile

class ProfileSelectionHandler(
    val hasPendingCopy: Boolean,
    val onProfileSelected: (Int) -> Unit,
    val showCopyDialog: MutableState<Boolean>,
    val copySource: MutableState<UserProfile?>,
    val copyResultsState: State<Map<Int, Boolean>>,
    val copyErrorState: MutableState<Any?>,
    val pendingCopy: MutableState<ListEditor?>
) : (UserProfile) -> Unit {
    override fun invoke(profile: UserProfile) {
        if (hasPendingCopy) {
            showCopyDialog.value = false
            copySource.value = profile
        } else {
            // A missing id reads as null rather than true, so such a profile falls through to
            // onProfileSelected.
            val hasSettings = copyResultsState.value[profile.id] == true
            if (hasSettings) {
                copyErrorState.value = null
                pendingCopy.value = ListEditor(profile)
            } else {
                onProfileSelected(profile.id)
            }
        }
    }
}
