package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/** A folder source from TMDB: a list, collection, company, network, person or discover query. */
@Serializable
@SerialName("tmdb")
data class TmdbCollectionSource(
    val tmdbSourceType: TmdbCollectionSourceType,
    override val title: String?,
    val tmdbId: Int? = null,
    val mediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val sortBy: String = TmdbCollectionSort.POPULAR_DESC.value,
    val filters: TmdbCollectionFilters = TmdbCollectionFilters(),
) : CollectionSource {
    /** The label a manual source shows when it has no title of its own. */
    fun manualLabel(): String = title?.takeIf { it.isNotBlank() } ?: "${tmdbSourceType.name}:${tmdbId ?: ""}"

    override fun sourceKey(): String = "tmdb:${tmdbSourceType.name}:${tmdbId ?: ""}:${mediaType.name}"
}
