package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.profile.ui.ProfileCreateFailed
import app.profile.ui.ProfileCreateResult
import app.profile.ui.ProfileCreated
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.UserProfile

/**
 * Ends a profile creation: a created profile closes the create screen ([isCreating]) and, when
 * settings were copied from [copyFromProfileId], [message] tells whether the copy succeeded; a
 * refused creation only sets the error message.
 */
class SaveCompletionAction(
    private val context: Context,
    private val isCreating: MutableState<Any?>,
    private val profiles: MutableState<Any?>,
    private val copyFromProfileId: Int?,
    private val message: MutableState<Any?>,
) : (ProfileCreateResult) -> Unit {
    override fun invoke(result: ProfileCreateResult) {
        when (result) {
            is ProfileCreated -> {
                isCreating.value = false
                // The success message needs the source's name from the current profile list.
                val copiedName = (profiles.value as List<*>).firstOrNull { (it as UserProfile).id == copyFromProfileId }
                    ?.let { (it as UserProfile).name }
                val copyResult = result.settingsCopyResult
                if (copyResult != null && copyResult.isSuccess && copiedName != null) {
                    message.value = context.getString(R.string.profile_copy_settings_created_success, copiedName)
                } else if (copyResult != null && copyResult.isFailure) {
                    message.value = context.getString(R.string.profile_copy_settings_created_error)
                }
            }
            ProfileCreateFailed -> message.value = context.getString(R.string.profile_create_error)
        }
    }
}
