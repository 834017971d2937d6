package app.profile.edit

import app.profile.ui.CacheController
import app.profile.ui.ProfileCreateFailed
import app.profile.ui.ProfileCreateResult
import app.profile.ui.ProfileCreated
import app.sync.CopyProfileSettingsAction

/**
 * Creates a profile through the view model's [CacheController.profileManager]; with
 * [copyFromProfileId] it starts with that profile's settings (CopyProfileSettingsAction). [onResult] tells whether the copy,
 * if one was asked for, succeeded. [CacheController.isSavingProfile] is set while it runs.
 */
suspend fun profileEditorSave(
    viewModel: CacheController,
    name: String,
    colorHex: String,
    avatarId: String?,
    copyFromProfileId: Int?,
    onResult: (ProfileCreateResult) -> Unit,
    copyAllSettings: Boolean,
) {
    val profileManager = viewModel.profileManager
    viewModel.isSavingProfile.value = true
    val created = profileManager.createProfile(name, colorHex)
    val result = if (created == null) {
        ProfileCreateFailed
    } else {
        // The copy asks for the provider credentials too when all settings are copied.
        val copyResult = copyFromProfileId?.let { CopyProfileSettingsAction(viewModel.authController, it, created.id, copyAllSettings).invoke() }
        val profile = created.copy(avatarId = avatarId)
        profileManager.updateProfile(profile)
        ProfileCreated(profile, copyResult)
    }
    viewModel.isSavingProfile.value = false
    onResult(result)
}
