package com.sysalin.tv.domain.model

/**
 * One title as a catalog lists it. rawType keeps the addon's own type string; apiType is that
 * string, or the type's API name when the addon gave none.
 */
data class MetaPreview(
    val id: String,
    val type: ContentType,
    val rawType: String? = null,
    val name: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val runtime: String? = null,
    val trailers: List<MetaTrailer> = emptyList(),
    val trailerYtIds: List<String> = emptyList(),
    val landscapePoster: String? = null,
    val portraitPoster: String? = null,
    val rawPosterUrl: String? = null,
    val imdbId: String? = null,
    val voteCount: Int? = null,
    val sourceAddonBaseUrl: String? = null,
    val released: String? = null,
    val ageRating: String? = null,
    val status: String? = null,
    val country: String? = null,
    val language: String? = null,
    val privaViaRatings: PrivaViaRatings? = null,
    val privaViaRatingOrder: List<String>? = null,
    val ratingSources: List<String> = emptyList(),
    /** The key of the source that the preview was resolved from (a media server's title: app.ui.SelectionMapper kind 5). */
    val sourceKey: String? = null,
) {
    /** Whether the preview carries details beyond its name and artwork. */
    fun hasStoredMetadata(): Boolean =
        !description.isNullOrBlank() || !releaseInfo.isNullOrBlank() || imdbRating != null || genres.isNotEmpty()

    val apiType: String
        get() = rawType?.takeIf { it.isNotBlank() } ?: type.toApiString()

    /** The widest artwork there is: the background, else the landscape poster. */
    val backdropUrl: String?
        get() = background ?: landscapePoster
}
