package tmdb

import app.coroutines.SuspendTask2
import app.sort.SortComparator
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbTitleDetails
import com.sysalin.tv.data.remote.api.TmdbCollectionPart
import com.sysalin.tv.data.remote.api.TmdbDiscoverResult
import com.sysalin.tv.data.remote.api.TmdbDiscoverResult as TmdbRecommendationResult
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbPersonDetails as TmdbPersonResponse
import android.util.Log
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
    internal val cache = ConcurrentHashMap<String, PersonDetail>()

    /** TMDB's language for a request: the given one, English when it is blank. */
    fun resolveLanguage(code: String): String = code.trim().ifEmpty { "en" }

    suspend fun getPerson(personId: Int, language: String) = api.getPersonDetails(personId, apiKey, language).body()

    suspend fun getPersonCredits(personId: Int, language: String) = api.getPersonCredits(personId, apiKey, language).body()

    /** A person's films (primary) and series (secondary) as cast, best rated first (SortComparator kind 6), or as crew (kind 7). */
    fun primaryCastCredits(cast: List<TmdbPersonCreditCast>, language: String, titles: Map<Int, String>) =
        credits(cast.sortedWith(SortComparator(6) as Comparator<in TmdbPersonCreditCast>).map { it.toDiscoverResult() }, MediaType2.MOVIE, titles)

    fun primaryCrewCredits(crew: List<TmdbPersonCreditCrew>, language: String, titles: Map<Int, String>) =
        credits(crew.sortedWith(SortComparator(7) as Comparator<in TmdbPersonCreditCrew>).map { it.toDiscoverResult() }, MediaType2.MOVIE, titles)

    fun secondaryCastCredits(cast: List<TmdbPersonCreditCast>, language: String, titles: Map<Int, String>) =
        credits(cast.sortedWith(SortComparator(6) as Comparator<in TmdbPersonCreditCast>).map { it.toDiscoverResult() }, MediaType2.TV, titles)

    fun secondaryCrewCredits(crew: List<TmdbPersonCreditCrew>, language: String, titles: Map<Int, String>) =
        credits(crew.sortedWith(SortComparator(7) as Comparator<in TmdbPersonCreditCrew>).map { it.toDiscoverResult() }, MediaType2.TV, titles)

    /** The titles of [type], each once; one that TMDB left untranslated (blank or not in Latin letters) takes its English title from [titles]. */
    private fun credits(results: List<TmdbDiscoverResult>, type: MediaType2, titles: Map<Int, String>) =
        results.filter { it.mediaType == type.value }.distinctBy { it.id }.map { result ->
            val local = result.title ?: result.name
            val english = titles[result.id]?.takeIf { local.isNullOrBlank() || !PersonMapper.isLatinText(local) }
            (if (english != null) result.copy(title = english, name = english) else result).toPreview(type)
        }

    /**
     * [meta] with its production companies and networks from TMDB (the title [tmdbId] of
     * [contentType]), and the collection it belongs to with the collection's titles, or null.
     */
    suspend fun loadCompaniesAndCollection(meta: Meta, tmdbId: String, contentType: ContentType, language: String): Pair<Meta, com.sysalin.tv.data.remote.api.TmdbCollectionDetails?> {
        val tmdb = api
        val response = if (contentType == ContentType.MOVIE) tmdb.getMovieDetails(tmdbId.toInt(), apiKey, language) else tmdb.getTvDetails(tmdbId.toInt(), apiKey, language)
        if (!response.isSuccessful) error("HTTP ${response.code()}")
        val details = response.body() ?: return meta to null
        fun companies(list: List<com.sysalin.tv.data.remote.api.TmdbCompanySearchResult>) =
            list.map { MetaCompany(it.name.orEmpty(), imageUrl(it.logoPath, "w300"), it.id) }
        val enriched = meta.copy(productionCompanies = companies(details.productionCompanies), networks = companies(details.networks))
        return enriched to details.belongsToCollection
    }

    /** The collection [collectionId] in [language]: its name and its films by release date, undated ones last (SortComparator kind 5). */
    suspend fun fetchCollection(collectionId: Int, language: String): TmdbMovieCollection {
        val collection = api.getCollectionDetails(collectionId, apiKey, language).body()
        val parts = collection?.parts.orEmpty().sortedWith(SortComparator(5) as Comparator<in TmdbCollectionPart>).map { it.toDiscoverResult() }
        return TmdbMovieCollection(collection?.name, parts.map { it.toPreview(MediaType2.MOVIE) })
    }

    /** The series [tmdbId] in [language] (StreamTimeoutBlock.fetchSeriesAndEpisodes). */
    suspend fun fetchSeries(tmdbId: Int, language: String?) = api.getTvDetails(tmdbId, apiKey, resolveLanguage(language.orEmpty())).body()

    /** The series' episodes as TMDB lists them, its first season's (StreamTimeoutBlock.fetchSeriesAndEpisodes). */
    suspend fun fetchEpisodes(tmdbId: Int, language: String?) = episodeDetails(tmdbId, 1, resolveLanguage(language.orEmpty()))

    /** The title [tmdbId] of [mediaType] ("movie" or "tv") in [language] with its companies, networks and collection (CreditsFetcher kind 10). */
    suspend fun fetchMetadata(tmdbId: Int, language: String, mediaType: String): TmdbTitleDetails? =
        (if (mediaType != "tv") api.getMovieDetails(tmdbId, apiKey, language) else api.getTvDetails(tmdbId, apiKey, language)).body()

    /** The title [tmdbId] of [mediaType] in [language] as home's focused card takes it (PreviewLoader): the first commit's MediaDetailsLoader fetches. */
    suspend fun fetch(tmdbId: String, mediaType: com.sysalin.tv.domain.model.ContentType, language: String): MediaDetailsResult =
        MediaDetailsLoader(if (mediaType == com.sysalin.tv.domain.model.ContentType.MOVIE) "movie" else "tv", this, tmdbId.toInt(), language, language).load()

    /** The title's images in every language (no language asked for). */
    suspend fun fetchAllImages(tmdbId: Int, mediaType: String): TmdbImageResponse? =
        (if (mediaType != "tv") api.getMovieImages(tmdbId, apiKey, null) else api.getTvImages(tmdbId, apiKey, null)).body()

    /** More like this: TMDB's recommendations for the title [tmdbId] of [contentType], in [language], those in that language first. */
    suspend fun getMoreLikeThis(tmdbId: String, contentType: ContentType, language: String): List<MetaPreview> {
        val tmdb = api
        val mediaType = if (contentType == ContentType.MOVIE) MediaType2.MOVIE else MediaType2.TV
        val response = tmdb.getRecommendations(if (mediaType == MediaType2.MOVIE) "movie" else "tv", tmdbId.toInt(), apiKey, language)
        if (!response.isSuccessful) error("HTTP ${response.code()}")
        val type = if (mediaType == MediaType2.MOVIE) "movie" else "tv"
        // Titles in the chosen language come first, then the most voted, then the best rated (the first commit's app.ui.SortComparator
        // kinds 15, 16 and 17; TMDB's original_language is the base code, "de" of "de-DE").
        val results = response.body()?.results.orEmpty()
            .sortedWith(app.ui.SortComparator(app.ui.SortComparator(app.ui.SortComparator(language.substringBefore('-'), 15), 16), 17))
        // Each recommendation's preview is built at once with the others, in order (the first commit's SuspendTask2 kind 9).
        @Suppress("UNCHECKED_CAST")
        return coroutineScope { SuspendTask2(9, null, results, language, this@TmdbMetadataService, type, language).run(this) } as List<MetaPreview>
    }

    /** The backdrop to show from a title's images: one without text first, then one in [language]'s, else the first. */
    fun pickBackdrop(backdrops: List<TmdbImageFile>, language: String): String? =
        (backdrops.firstOrNull { it.iso6391 == null } ?: backdrops.firstOrNull { it.iso6391 == language.substringBefore('-') } ?: backdrops.firstOrNull())?.filePath

    /** The episodes of the show [id]'s season [season] in [language]; a refused request fails. */
    suspend fun episodeDetails(id: Int, season: Int, language: String) = api.getTvSeason(id, season, apiKey, language).let { response ->
        if (!response.isSuccessful) error("HTTP ${response.code()}")
        response.body()?.episodes.orEmpty()
    }

    /** The year of a TMDB date ("2019-05-01" gives "2019"); none when it is blank. */
    fun formatDate(date: String?): String? = date?.take(4)?.takeIf { it.isNotBlank() }

    /** A show's years: "2019-2021" once it ended or was canceled, "2019-" while it runs. */
    fun buildReleaseText(first: String, last: String?, status: String?): String =
        if (last != null && (status == "Ended" || status == "Canceled")) "$first-$last" else "$first-"

    /**
     * The episodes of the show [tmdbId]'s [seasons] in [language], by (season, episode): their
     * titles, overviews, stills, air dates and runtimes (the continue-watching cards' details).
     */
    suspend fun loadSeasonEpisodes(tmdbId: String, language: String, seasons: List<Int>): Map<Pair<Int, Int>, TmdbEpisodeEnrichment> {
        // The seasons are fetched together through the first commit's fetchAsyncEpisodes, four at a time.
        return kotlinx.coroutines.coroutineScope {
            app.coroutines2.fetchAsyncEpisodes(this, seasons, kotlinx.coroutines.sync.Semaphore(4), this@TmdbMetadataService, tmdbId.toInt(), language)
        }.flatten().associate { episode ->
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
data class TmdbMovieCollection(val name: String?, val items: List<MetaPreview>)

internal suspend fun TmdbMetadataService.fetchPersonDetail(
    languageCode: String,
    personId: Int,
    preferCrew: Boolean?,
): PersonDetail? {
    val language = resolveLanguage(languageCode)
    val crewPreference = preferCrew?.toString() ?: "auto"
    // The key separates preference and language, so person 42 with no preference and language "de"
    // is cached as "42:auto:de".
    val sourceKey = "$personId:$crewPreference:$language"
    cache[sourceKey]?.let { return it }

    return try {
        // Both requests run at once; if either throws, the other is cancelled and the outer catch
        // returns null.
        val (person: TmdbPersonResponse?, credits: TmdbPersonCreditsResponse?) = coroutineScope {
            val personRequest = async { getPerson(personId, language) }
            val creditsRequest = async { getPersonCredits(personId, language) }
            personRequest.await() to creditsRequest.await()
        }
        // A missing person returns null without caching, so a later call asks again.
        if (person == null) return null

        val isCjk = language.startsWith("ja") || language.startsWith("ko") || language.startsWith("zh")
        val personName = person.name
        val originalName = person.originalName
        // English is never refetched. Otherwise the English biography is needed when the local one
        // is blank, or for non-CJK languages when both names are Latin text.
        val needsFallbackBiography = language != "en" && (
            person.biography.isNullOrBlank() ||
                (!isCjk && personName != null && PersonMapper.isLatinText(personName) &&
                    (originalName == null || PersonMapper.isLatinText(originalName)))
            )
        // Credit titles fall back to English only for non-English, non-CJK languages.
        val needsFallbackCredits = language != "en" && !isCjk && PersonMapper.hasUntranslatedTitles(credits)

        val (fallbackPerson: TmdbPersonResponse?, fallbackCredits: TmdbPersonCreditsResponse?) =
            if (!needsFallbackBiography && !needsFallbackCredits) {
                // No English requests are made when neither fallback is needed.
                Pair(null, null)
            } else {
                // Both English requests at once (the first commit's HealthPollCoroutine.fetchPair).
                @Suppress("UNCHECKED_CAST")
                coroutineScope {
                    app.library.ui.HealthPollCoroutine().fetchPair(this, needsFallbackBiography, needsFallbackCredits, personId, this@fetchPersonDetail)
                } as Pair<TmdbPersonResponse?, TmdbPersonCreditsResponse?>
            }

        val titles = PersonMapper.localizedTitles(fallbackCredits)
        val biography = if (!person.biography.isNullOrBlank() || language == "en") {
            person.biography
        } else {
            fallbackPerson?.biography
        }
        val displayBiography = biography?.takeIf { it.isNotBlank() }
        val displayName = PersonMapper.resolveName(
            person.name,
            person.originalName,
            fallbackPerson?.name,
            language,
        ) ?: "Unknown"
        // Without an explicit preference, crew credits lead for people not known for acting.
        val showCrew = preferCrew ?: run {
            val department = person.knownForDepartment?.trim()?.lowercase(Locale.ROOT)
            // Trimmed and lowercased, so "Acting " still counts as acting; a missing or blank
            // department shows cast.
            department != null && department.isNotBlank() && department != "acting" && department != "actors"
        }

        val primaryCast = primaryCastCredits(credits?.cast ?: emptyList(), language, titles)
        val primaryCrew = primaryCrewCredits(credits?.crew ?: emptyList(), language, titles)
        // && binds tighter than ||, so crew is chosen when preferred and non-empty, or whenever
        // cast is empty, even if crew is empty too.
        val primaryCredits = if (showCrew && primaryCrew.isNotEmpty() || primaryCast.isEmpty()) primaryCrew else primaryCast
        val secondaryCast = secondaryCastCredits(credits?.cast ?: emptyList(), language, titles)
        val secondaryCrew = secondaryCrewCredits(credits?.crew ?: emptyList(), language, titles)
        val secondaryCredits =
            if (showCrew && secondaryCrew.isNotEmpty() || secondaryCast.isEmpty()) secondaryCrew else secondaryCast

        PersonDetail(
            person.id,
            displayName,
            displayBiography,
            person.birthday?.takeIf { it.isNotBlank() },
            person.deathday?.takeIf { it.isNotBlank() },
            person.placeOfBirth?.takeIf { it.isNotBlank() },
            TmdbMetadataService.imageUrl(person.profilePath, "w500"),
            person.knownForDepartment?.takeIf { it.isNotBlank() },
            primaryCredits,
            secondaryCredits,
        ).also {
            // Only successful results are cached; failures are retried on the next call.
            cache[sourceKey] = it
        }
    } catch (e: Exception) {
        Log.e("TmdbMetadataService", "Failed to fetch person detail: ${e.message}", e)
        null
    }
}

internal suspend fun buildTmdbPreview(
    tmdbMetadataService: TmdbMetadataService,
    recommendation: TmdbRecommendationResult,
    expectedType: String,
    imageLanguage: String,
    language: String,
): MetaPreview? {
    // A missing or unknown media type falls back to expectedType. Anything other than "tv" becomes
    // a movie.
    val mediaType = recommendation.mediaType?.trim()?.lowercase(Locale.ROOT)
    val tmdbType = when (mediaType) {
        "tv" -> "tv"
        "movie" -> "movie"
        else -> expectedType
    }
    val contentType = if (tmdbType == "tv") ContentType.SERIES else ContentType.MOVIE
    // The first non-blank title field is used. With none, no preview is built.
    val name = recommendation.title?.takeIf { it.isNotBlank() }
        ?: recommendation.name?.takeIf { it.isNotBlank() }
        ?: recommendation.originalTitle?.takeIf { it.isNotBlank() }
        ?: recommendation.originalName?.takeIf { it.isNotBlank() }
        ?: return null

    // Failed image fetches are ignored, and the recommendation's own backdrop path is used
    // instead.
    val images = runCatching {
        if (tmdbType != "tv") {
            tmdbMetadataService.api.getMovieImages(recommendation.id, "YOUR_TMDB_API_KEY", imageLanguage).body()
        } else {
            tmdbMetadataService.api.getTvImages(recommendation.id, "YOUR_TMDB_API_KEY", imageLanguage).body()
        }
    }.getOrNull()
    val backdrop = images
        ?.let { tmdbMetadataService.pickBackdrop(it.backdrops ?: emptyList(), language) }
        ?: recommendation.backdropPath
    val background = TmdbMetadataService.imageUrl(backdrop, "w1280")
    val poster = TmdbMetadataService.imageUrl(recommendation.posterPath, "w780")

    val releaseInfo = if (tmdbType != "tv") {
        tmdbMetadataService.formatDate(recommendation.releaseDate)
    } else {
        val first = tmdbMetadataService.formatDate(recommendation.firstAirDate)
        if (first == null) {
            null
        } else {
            // Details are fetched only when a first air date exists. A failed fetch leaves status
            // and last date null.
            val details = runCatching {
                tmdbMetadataService.api.getTvDetails(recommendation.id, "YOUR_TMDB_API_KEY", language).body()
            }.getOrNull()
            val status = details?.status
            val last = tmdbMetadataService.formatDate(details?.lastAirDate)
            tmdbMetadataService.buildReleaseText(first, last, status)
        }
    }

    // The poster prefers the landscape background to match LANDSCAPE.
    return MetaPreview(
        id = "tmdb:${recommendation.id}",
        type = contentType,
        name = name,
        poster = background ?: poster,
        posterShape = PosterShape.LANDSCAPE,
        background = background,
        logo = null,
        description = recommendation.overview?.takeIf { it.isNotBlank() },
        releaseInfo = releaseInfo,
        imdbRating = recommendation.voteAverage?.toFloat(),
        genres = emptyList(),
        landscapePoster = background,
        portraitPoster = poster,
    )
}

/** The metadata service that a batch of previews is enriched through (HomeCoroutine.fetchExternalMetaBatch). */
typealias PrivaViaService = metadata.MetaDataSource
