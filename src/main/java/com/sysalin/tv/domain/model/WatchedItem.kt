package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** A title, or one episode of it, marked as watched. */
@Serializable
data class WatchedItem(
    val contentId: String,
    val contentType: String,
    val title: String,
    val season: Int? = null,
    val episode: Int? = null,
    val watchedAt: Long,
    val poster: String? = null,
    val trackingProviderId: String? = null,
    val trackingProviderItemId: String? = null,
    val trackingSourceUrl: String? = null,
)
