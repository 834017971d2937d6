/*
 * The stored form of one library title, with MetaPreview conversions both ways. A preview becomes
 * an entry when saved, and an entry becomes a preview again to be shown in rows.
 */
package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** One title in the library, with where it came from (sourceKeys, source) and when it was added. */
@Serializable
data class LibraryEntry(
    val id: String,
    val type: String,
    val name: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val addonBaseUrl: String? = null,
    val sourceKeys: Set<String> = emptySet(),
    val addedAt: Long = 0L,
    val imdbId: String? = null,
    val tmdbId: Int? = null,
    val simklId: Long? = null,
    val mediaSubtype: String? = null,
    val rawPosterUrl: String? = null,
    val source: String? = null,
    val sourceItemId: String? = null,
    val sourceSlug: String? = null,
    val landscapePoster: String? = null,
    val listedAt: Long = addedAt,
    val listRanks: Map<String, Int> = emptyMap(),
    val traktRank: Int? = null,
) {
    /**
     * The stored type string becomes both rawType and a parsed ContentType, so "tv" gives TV,
     * while "anime" gives UNKNOWN but apiType still returns "anime". The other ids, sourceKeys,
     * ranks and landscapePoster are not carried over.
     */
    fun toMetaPreview(): MetaPreview = MetaPreview(
        id = id,
        type = ContentType.fromString(type),
        rawType = type,
        name = name,
        poster = poster,
        posterShape = posterShape,
        background = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        imdbRating = imdbRating,
        genres = genres,
        rawPosterUrl = rawPosterUrl,
        imdbId = imdbId,
    )
}

/**
 * Stores apiType, so the addon's own type string survives a round trip. addedAt defaults to now,
 * and listedAt takes the same value.
 */
fun MetaPreview.toLibraryEntry(addedAt: Long = System.currentTimeMillis()): LibraryEntry = LibraryEntry(
    id = id,
    type = apiType,
    name = name,
    poster = poster,
    posterShape = posterShape,
    background = background,
    logo = logo,
    description = description,
    releaseInfo = releaseInfo,
    imdbRating = imdbRating,
    genres = genres,
    addonBaseUrl = sourceAddonBaseUrl,
    addedAt = addedAt,
    imdbId = imdbId,
    rawPosterUrl = rawPosterUrl,
)
