package tmdb

import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbDiscoverResult
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException

/**
 * Browses TMDB by company or network: the entity's head and its titles per media type and rail,
 * page by page (CachedSectionLoader puts them together and caches the pages in [browseCache]).
 */
class TmdbBrowseRepository(
    private val api: TmdbApi,
    private val apiKey: String,
) {
    val browseCache: MutableMap<String, TmdbEntityBrowseData> = ConcurrentHashMap()

    /** One page of the entity's titles of [mediaType] in the rail's order; empty when TMDB fails. */
    suspend fun loadRail(
        kind: EntityKind,
        entityId: Int,
        mediaType: MediaType2,
        railType: RailType,
        language: String,
        page: Int,
    ): TmdbEntityRailPageResult {
        val sortBy = when (railType) {
            RailType.POPULAR -> "popularity.desc"
            RailType.TOP_RATED -> "vote_average.desc"
            RailType.RECENT -> if (mediaType == MediaType2.MOVIE) "primary_release_date.desc" else "first_air_date.desc"
        }
        val body = request {
            api.discover(
                mediaType.value, apiKey, language, sortBy, page,
                entityId.takeIf { kind == EntityKind.COMPANY }, entityId.takeIf { kind == EntityKind.NETWORK },
            ).body()
        } ?: return TmdbEntityRailPageResult(emptyList(), false)
        return TmdbEntityRailPageResult(body.results.map { it.toPreview(mediaType) }, body.page < body.totalPages)
    }

    private suspend fun <T> request(block: suspend () -> T?): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    companion object {
        /** The language of a request: the given one trimmed, TMDB's default when blank. */
        fun normalizeName(repo: TmdbBrowseRepository, language: String): String = language.trim().ifEmpty { "en-US" }

        /** "movie" for movies, "tv" for every other type ("series", "show" ...). */
        fun normalizeMediaType(type: String): String = if (type.trim().equals("movie", ignoreCase = true)) "movie" else "tv"

        /** The company's or network's head, or null when TMDB does not know it. */
        suspend fun loadEntityHeader(
            repo: TmdbBrowseRepository,
            kind: EntityKind,
            entityId: Int,
            name: String?,
            language: String,
        ): TmdbEntityHeader? {
            val details = repo.request {
                when (kind) {
                    EntityKind.COMPANY -> repo.api.getCompanyDetails(entityId, repo.apiKey).body()
                    EntityKind.NETWORK -> repo.api.getNetworkDetails(entityId, repo.apiKey).body()
                }
            } ?: return null
            return TmdbEntityHeader(
                id = details.id,
                kind = kind,
                name = details.name?.takeIf { it.isNotBlank() } ?: name?.takeIf { it.isNotBlank() } ?: "Unknown",
                type = details.originCountry,
                overview = details.description?.takeIf { it.isNotBlank() },
                poster = imageUrl(details.logoPath, "w500"),
                backdrop = null,
            )
        }

        fun imageUrl(path: String?, size: String): String? =
            path?.takeIf { it.isNotBlank() }?.let { "https://image.tmdb.org/t/p/$size$it" }

        fun TmdbDiscoverResult.toPreview(mediaType: MediaType2): MetaPreview {
            val type = if (mediaType == MediaType2.MOVIE) ContentType.MOVIE else ContentType.SERIES
            return MetaPreview(
                id = "tmdb:$id",
                type = type,
                rawType = type.toApiString(),
                name = title ?: name.orEmpty(),
                poster = imageUrl(posterPath, "w500"),
                background = imageUrl(backdropPath, "w1280"),
                description = overview,
                releaseInfo = (releaseDate ?: firstAirDate)?.take(4)?.takeIf { it.isNotBlank() },
                imdbRating = voteAverage,
                voteCount = voteCount,
            )
        }
    }
}
