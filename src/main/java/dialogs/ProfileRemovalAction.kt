package dialogs

import androidx.compose.runtime.MutableState
import app.profile.ui.VerifyCurrentForDelete
import com.sysalin.tv.domain.model.UserProfile

/**
 * The options dialog's Delete: closes [options]; a locked profile (in [pinStates]) asks its PIN through [prompt]
 * first (clearing [error]), any other goes straight to the delete confirmation [deleteTarget].
 */
class ProfileRemovalAction(
    private val profile: UserProfile,
    private val options: MutableState<Any?>,
    private val pinStates: androidx.compose.runtime.State<Any?>,
    private val error: MutableState<Any?>,
    private val prompt: MutableState<Any?>,
    private val deleteTarget: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        options.value = null
        if ((pinStates.value as Map<*, *>)[profile.id] == true) {
            error.value = null
            prompt.value = VerifyCurrentForDelete(profile)
        } else {
            deleteTarget.value = profile
        }
    }
}
