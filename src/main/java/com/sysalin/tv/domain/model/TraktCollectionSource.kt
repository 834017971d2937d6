package com.sysalin.tv.domain.model

/** A folder source that is a Trakt list. */
data class TraktCollectionSource(
    override val title: String?,
    val traktListId: String,
    val mediaType: TmdbCollectionMediaType,
    val sortBy: String? = null,
    val sortHow: String? = null,
) : CollectionSource {
    override fun sourceKey(): String = "trakt:$traktListId:${mediaType.name}"
}
