package tmdb

import app.sort.SortComparator
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbCollectionPart
import com.sysalin.tv.data.remote.api.TmdbPersonCreditCast
import com.sysalin.tv.data.remote.api.TmdbPersonCreditCrew
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import tmdb.TmdbBrowseRepository.Companion.toPreview

/** TMDB metadata: details, credits, videos and images of titles, and people's pages. */
class TmdbMetadataService() {
    private var client: TmdbApi? = null
    private var apiKey: String = ""

    constructor(api: TmdbApi, apiKey: String) : this() {
        this.client = api
        this.apiKey = apiKey
    }

    /** TMDB's API; asking for it unconfigured fails. */
    internal val api: TmdbApi get() = client ?: error("TMDB is not configured")

    /** Where TMDB's requests run. */
    val ioDispatcher = Dispatchers.IO

    /** People loaded so far, by id, crew preference and language. */
    private val cache = ConcurrentHashMap<String, PersonDetail>()

    /**
     * A person's page in [language]: their facts, then their films (primary) and series (secondary),
     * as cast, or as crew when [preferCrew] asks for it or, unasked, when they are not known for
     * acting (or have no cast credits). Null when TMDB has no such person.
     */
    suspend fun loadPersonDetail(language: String, personId: Int, preferCrew: Boolean?): PersonDetail? {
        val key = "$personId:${preferCrew ?: "auto"}:$language"
        cache[key]?.let { return it }
        val tmdb = api
        val (person, credits) = coroutineScope {
            val person = async { tmdb.getPersonDetails(personId, apiKey, language).body() }
            val credits = async { tmdb.getPersonCredits(personId, apiKey, language).body() }
            person.await() to credits.await()
        }
        if (person == null) return null
        val department = person.knownForDepartment?.trim()?.lowercase(Locale.ROOT)
        val showCrew = preferCrew ?: (!department.isNullOrBlank() && department != "acting")
        // Each list best rated first (app.sort.SortComparator kinds 6 and 7).
        val cast = credits?.cast.orEmpty().sortedWith(SortComparator(6) as Comparator<in TmdbPersonCreditCast>).map { it.toDiscoverResult() }
        val crew = credits?.crew.orEmpty().sortedWith(SortComparator(7) as Comparator<in TmdbPersonCreditCrew>).map { it.toDiscoverResult() }
        val chosen = (if (showCrew && crew.isNotEmpty() || cast.isEmpty()) crew else cast).distinctBy { it.mediaType + it.id }
        return PersonDetail(
            person.id,
            person.name?.takeIf { it.isNotBlank() } ?: "Unknown",
            person.biography?.takeIf { it.isNotBlank() },
            person.birthday?.takeIf { it.isNotBlank() },
            person.deathday?.takeIf { it.isNotBlank() },
            person.placeOfBirth?.takeIf { it.isNotBlank() },
            imageUrl(person.profilePath, "w500"),
            person.knownForDepartment?.takeIf { it.isNotBlank() },
            chosen.filter { it.mediaType == "movie" }.map { it.toPreview(MediaType2.MOVIE) },
            chosen.filter { it.mediaType == "tv" }.map { it.toPreview(MediaType2.TV) },
        ).also { cache[key] = it }
    }

    /**
     * [meta] with its production companies and networks from TMDB (the title [tmdbId] of
     * [contentType]), and the collection it belongs to with the collection's titles, or null.
     */
    suspend fun loadCompaniesAndCollection(meta: Meta, tmdbId: String, contentType: ContentType, language: String): Pair<Meta, TitleCollection?> {
        val tmdb = api
        val mediaType = if (contentType == ContentType.MOVIE) "movie" else "tv"
        val response = tmdb.getTitleDetails(mediaType, tmdbId.toInt(), apiKey, language)
        if (!response.isSuccessful) error("HTTP ${response.code()}")
        val details = response.body() ?: return meta to null
        fun companies(list: List<com.sysalin.tv.data.remote.api.TmdbCompanySearchResult>) =
            list.map { MetaCompany(it.name.orEmpty(), imageUrl(it.logoPath, "w300"), it.id) }
        val enriched = meta.copy(productionCompanies = companies(details.productionCompanies), networks = companies(details.networks))
        val collection = details.belongsToCollection?.let { ref ->
            // The collection's films by release date, undated ones last (SortComparator kind 5).
            val parts = tmdb.getCollectionDetails(ref.id, apiKey, language).body()?.parts.orEmpty()
                .sortedWith(SortComparator(5) as Comparator<in TmdbCollectionPart>).map { it.toDiscoverResult() }
            TitleCollection(ref.name.orEmpty(), parts.map { it.toPreview(MediaType2.MOVIE) })
        }
        return enriched to collection
    }

    /** More like this: TMDB's recommendations for the title [tmdbId] of [contentType], in [language]. */
    suspend fun getMoreLikeThis(tmdbId: String, contentType: ContentType, language: String): List<MetaPreview> {
        val tmdb = api
        val mediaType = if (contentType == ContentType.MOVIE) MediaType2.MOVIE else MediaType2.TV
        val response = tmdb.getRecommendations(if (mediaType == MediaType2.MOVIE) "movie" else "tv", tmdbId.toInt(), apiKey, language)
        if (!response.isSuccessful) error("HTTP ${response.code()}")
        return response.body()?.results.orEmpty().map { it.toPreview(mediaType) }
    }

    /**
     * The episodes of the show [tmdbId]'s [seasons] in [language], by (season, episode): their
     * titles, overviews, stills, air dates and runtimes (the continue-watching cards' details).
     */
    suspend fun loadSeasonEpisodes(tmdbId: String, language: String, seasons: List<Int>): Map<Pair<Int, Int>, TmdbEpisodeEnrichment> {
        val tmdb = api
        val id = tmdbId.toInt()
        return seasons.flatMap { season ->
            val response = tmdb.getTvSeason(id, season, apiKey, language)
            if (!response.isSuccessful) error("HTTP ${response.code()}")
            response.body()?.episodes.orEmpty()
        }.associate { episode ->
            Pair(episode.seasonNumber, episode.episodeNumber) to TmdbEpisodeEnrichment(
                episode.name?.takeIf { it.isNotBlank() },
                episode.overview?.takeIf { it.isNotBlank() },
                imageUrl(episode.stillPath, "w500"),
                episode.airDate?.takeIf { it.isNotBlank() },
                episode.runtime,
            )
        }
    }

    companion object {
        private val VIDEO_TYPES = listOf("Trailer", "Teaser", "Clip", "Featurette")

        /** Rank of a video type when trailers are picked: trailers first, then teasers, clips, featurettes, the rest. */
        @JvmStatic
        fun typeOrder(type: String?): Int =
            VIDEO_TYPES.indexOfFirst { it.equals(type, ignoreCase = true) }.let { if (it < 0) VIDEO_TYPES.size else it }

        /** TMDB's image URL of [path] at [size], or null without a path. */
        fun imageUrl(path: String?, size: String): String? = TmdbBrowseRepository.imageUrl(path, size)
    }
}

/** A collection of films (a saga) and its titles. */
data class TitleCollection(val name: String, val items: List<MetaPreview>)
