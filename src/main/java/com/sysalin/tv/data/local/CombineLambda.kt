package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import kotlin.coroutines.Continuation
import kotlinx.serialization.json.Json

/**
 * Combines a profile's "episode_shuffle" store with its catalog layout into its shuffle settings:
 * the ones saved under EpisodeShuffleRepository.SETTINGS_KEY, or the defaults when none are (or
 * they cannot be read). The settings hold nothing of the layout yet; it only has to be there.
 */
class CombineLambda(
    val profileId: Int,
    completion: Continuation<*>?,
) : suspend (Preferences, Any?) -> EpisodeShuffleSettings {
    override suspend fun invoke(shuffle: Preferences, layout: Any?): EpisodeShuffleSettings =
        shuffle[stringPreferencesKey(EpisodeShuffleRepository.SETTINGS_KEY)]
            ?.let { runCatching { Json.decodeFromString(EpisodeShuffleSettings.serializer(), it) }.getOrNull() }
            ?: EpisodeShuffleSettings()
}
