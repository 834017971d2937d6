/*
 * Saves the chosen experience mode for the active profile and, for the essential mode, also forces
 * the modern home layout.
 */
package app.home3

import androidx.lifecycle.ViewModel
import app.storage.PreferencesEditor
import app.ui.SettingsWriter
import com.sysalin.tv.data.local.AccountSnapshot
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout

class ExperienceModeViewModel(
    val experienceModeDataStore: AccountSnapshot,
    val layoutPreferenceDataStore: CardDepthStore
) : ViewModel() {
    suspend fun setExperienceMode(mode: ExperienceMode) {
        val modeStore = experienceModeDataStore
        // The profile is read once, so the mode is written for whichever profile was active when
        // the call began.
        val profileId: Int = modeStore.profileManager.activeProfileId.value
        PreferencesEditor.edit(
            modeStore.storeFactory.dataStore(profileId, "experience_settings"),
            SettingsWriter(14, modeStore, mode)
        )
        // The essential experience always uses the modern home layout
        if (mode == ExperienceMode.ESSENTIAL) {
            val layoutStore = layoutPreferenceDataStore
            // Runs only after the mode write finished; if that write throws, the layout is left
            // unchanged.
            PreferencesEditor.edit(
                CardDepthStore.profileStore(layoutStore),
                SettingsWriter(23, layoutStore, HomeLayout.MODERN)
            )
        }
    }
}
