package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.EpisodeShuffleSettings

/**
 * A profile's episode shuffle: whether it is on, the seed its picks start from, and each series'
 * own settings by "type:id" (a series without settings of its own has shuffle off).
 */
data class ShuffleProfile(
    val enabled: Boolean = false,
    val seed: Long = 0L,
    val settingsByKey: Map<String, EpisodeShuffleSettings> = emptyMap(),
) {
    fun settingsFor(contentId: String, contentType: String): EpisodeShuffleSettings =
        settingsByKey["$contentType:$contentId"] ?: EpisodeShuffleSettings()
}
