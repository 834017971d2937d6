package com.sysalin.tv.domain.model

/**
 * The full details of one title. rawType keeps the addon's own type string; apiType is that
 * string, or the type's API name when the addon gave none.
 */
data class Meta(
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
    val director: List<String> = emptyList(),
    val writer: List<String> = emptyList(),
    val cast: List<MetaCastMember> = emptyList(),
    val videos: List<Video> = emptyList(),
    val productionCompanies: List<MetaCompany> = emptyList(),
    val networks: List<MetaCompany> = emptyList(),
    val country: String? = null,
    val language: String? = null,
    val imdbId: String? = null,
    val trailers: List<MetaTrailer> = emptyList(),
    val trailerYtIds: List<String> = emptyList(),
    val landscapePoster: String? = null,
    val behaviorHints: MetaBehaviorHints? = null,
) {
    /** The numbered episodes outside the specials, in order. */
    fun watchableEpisodes(): List<Video> =
        videos.filter { (it.season ?: 0) > 0 && it.episode != null }
            .sortedWith(app.ui.SortComparator(app.ui.SortComparator2(4), 7))

    val apiType: String
        get() = rawType?.takeIf { it.isNotBlank() } ?: type.toApiString()

    val backdropUrl: String?
        get() = background ?: landscapePoster
}
