package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** How episode shuffle draws; includeWatched puts watched episodes back in the pool. */
@Serializable
data class EpisodeShuffleSettings(
    val includeWatched: Boolean = false,
    // Per series (ShuffleProfile.settingsByKey): whether its continue-watching card is a shuffled pick.
    val enabled: Boolean = false,
)
