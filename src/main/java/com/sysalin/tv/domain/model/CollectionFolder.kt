package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** One folder of a collection: its tile and the sources it lists. */
@Serializable
data class CollectionFolder(
    val id: String,
    val title: String,
    val coverImageUrl: String? = null,
    val coverEmoji: String? = null,
    val titleLogoUrl: String? = null,
    val heroBackdropUrl: String? = null,
    val heroVideoUrl: String? = null,
    val focusGifUrl: String? = null,
    val focusGifEnabled: Boolean = false,
    val hideTitle: Boolean = false,
    val tileShape: PosterShape = PosterShape.POSTER,
    val sources: List<CollectionSource> = emptyList(),
)
