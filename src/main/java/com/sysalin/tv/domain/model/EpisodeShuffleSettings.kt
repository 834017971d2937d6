package com.sysalin.tv.domain.model

/** How episode shuffle draws; includeWatched puts watched episodes back in the pool. */
data class EpisodeShuffleSettings(
    val includeWatched: Boolean = false,
)
