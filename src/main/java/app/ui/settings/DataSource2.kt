package app.ui.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.ViewModel
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import kotlinx.coroutines.flow.Flow

/**
 * The player settings' view model, as the settings screen reads and writes them: each choice goes to the active
 * profile's player settings store, which the player reads through PlayerSettingsDataStore.
 */
class DataSource2(val playbackKeys: PlaybackKeys) : ViewModel() {
    val settings: Flow<PlayerSettings> = PlayerSettingsDataStore(playbackKeys).playerSettings

    suspend fun setUseForcedSubtitles(enabled: Boolean) = edit { it[playbackKeys.forcedSubtitlesKey] = enabled }

    suspend fun setPreferredAudioLanguage(language: String) =
        edit { it[playbackKeys.audioLanguageKey] = PlaybackKeys.normalizeLanguage(language) }

    suspend fun setSubtitleLanguage(language: String) =
        edit { it[playbackKeys.subtitleLanguageKey] = PlaybackKeys.normalizeLanguage(language) }

    suspend fun setDecoderPriority(priority: Int) = edit { it[playbackKeys.decoderPriorityKey] = priority }

    private suspend fun edit(change: (MutablePreferences) -> Unit) {
        PlaybackKeys.keyOf(playbackKeys).edit(change)
    }
}
