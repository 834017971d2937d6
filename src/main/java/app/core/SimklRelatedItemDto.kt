package app.core

import kotlinx.serialization.Serializable

/** A title that Simkl lists as related to another; the serializer is SimklRelatedItemDtoSerializer. */
@Serializable(with = SimklRelatedItemDtoSerializer::class)
data class SimklRelatedItemDto(
    val title: String? = null,
    val enTitle: String? = null,
    val year: Int? = null,
    val poster: String? = null,
    val fanart: String? = null,
    val type: String? = null,
    val animeType: String? = null,
    val ids: SimklRelatedIdsDto? = null,
)

/** A related title's ids; the serializer is SimklRelatedIdsSerializer. */
@Serializable(with = SimklRelatedIdsSerializer::class)
data class SimklRelatedIdsDto(
    val simkl: Long? = null,
    val slug: String? = null,
    val imdb: String? = null,
    val tmdb: String? = null,
    val tvdb: String? = null,
    val mal: String? = null,
    val anidb: String? = null,
    val anilist: String? = null,
    val kitsu: String? = null,
    val traktSlug: String? = null,
    val tvdbSlug: String? = null,
) {
    /** The decoder's form: [seen] marks the keys present, which the nullable fields already show. */
    constructor(seen: Int, simkl: Long?, slug: String?, imdb: String?, tmdb: String?, tvdb: String?, mal: String?, anidb: String?, anilist: String?, kitsu: String?, traktSlug: String?, tvdbSlug: String?) :
        this(simkl, slug, imdb, tmdb, tvdb, mal, anidb, anilist, kitsu, traktSlug, tvdbSlug)
}
