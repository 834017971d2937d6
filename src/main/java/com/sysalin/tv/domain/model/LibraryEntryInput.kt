package com.sysalin.tv.domain.model

/** What a list service needs to add one title to a list. */
data class LibraryEntryInput(
    val itemId: String,
    val itemType: String,
    val title: String,
    val year: Int? = null,
    val imdbId: String? = null,
    val tmdbId: Int? = null,
    val traktId: Int? = null,
    val kitsuId: String? = null,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val displayListName: String? = null,
)
