package app.ui.settings

import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.StoredPreference
import com.sysalin.tv.data.local.StoredProfile
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileSyncManager

/** The profile switch (SuspendWork 0 stores the pick and reloads the profile, 1 saves a profile): the profile screen's CacheController. */
interface ProfileSwitchViewModel {
    val store: PlaybackKeys
    val syncManager: ProfileSyncManager
    val profileRepository: StoredProfileRepository
}

/** Where profiles are saved. */
interface StoredProfileRepository {
    suspend fun save(profile: StoredProfile)
}

/** A choice among the player settings (SuspendWork 2 stores it, then shows it selected). No built screen has it yet. */
interface LocalPreferencesViewModel {
    val store: PlaybackKeys
    val uiState: MutableStateFlow<LocalPreferencesUiState>
}

data class LocalPreferencesUiState(val selectedPreference: StoredPreference? = null)
