package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** Which watched mark a pending change is about: a title, or one of its episodes. */
@Serializable
data class WatchedMutationKey(
    val contentId: String,
    val season: Int?,
    val episode: Int?,
)

fun WatchedItem.mutationKey(): WatchedMutationKey = WatchedMutationKey(contentId, season, episode)
