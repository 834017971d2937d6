package tmdb

import app.alignment.SortKeyComparator
import app.sort.SortComparator
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbCollectionSort
import com.sysalin.tv.domain.model.TmdbCollectionSource
import tmdb.TmdbBrowseRepository.Companion.toPreview

/**
 * The titles of a collection folder's TMDB source, in the language of [settingsStore] (CreditsFetcher kind 9 picks
 * the load by the source's type): a person's titles as cast, a director's as director, a collection's films, the
 * titles of a company, network or discover query and of a list, a page at a time where TMDB pages them.
 */
class TmdbCollectionLoader(private val api: TmdbApi, private val apiKey: String, val settingsStore: TmdbSettingsDataStore) {
    private val TmdbCollectionSource.media get() = if (mediaType == TmdbCollectionMediaType.TV) MediaType2.TV else MediaType2.MOVIE

    suspend fun loadPersonCredits(source: TmdbCollectionSource, language: String): TmdbEntityRailPageResult {
        val credits = api.getPersonCredits(source.tmdbId ?: 0, apiKey, language).body()
        val titles = if (source.tmdbSourceType == com.sysalin.tv.domain.model.TmdbCollectionSourceType.DIRECTOR) {
            credits?.crew.orEmpty().filter { it.job == "Director" }.map { it.toDiscoverResult() }
        } else {
            credits?.cast.orEmpty().map { it.toDiscoverResult() }
        }
        return TmdbEntityRailPageResult(source.ordered(titles.filter { it.mediaType == source.media.value }.distinctBy { it.id }.map { it.toPreview(source.media) }), false)
    }

    suspend fun loadCollection(source: TmdbCollectionSource, language: String): TmdbEntityRailPageResult {
        val parts = api.getCollectionDetails(source.tmdbId ?: 0, apiKey, language).body()?.parts.orEmpty()
        return TmdbEntityRailPageResult(source.ordered(parts.map { it.toDiscoverResult().toPreview(MediaType2.MOVIE) }), false)
    }

    /** A company's (with_companies) or network's (with_networks) titles, or a discover query's by its filters. */
    suspend fun loadDiscover(source: TmdbCollectionSource, language: String, page: Int): TmdbEntityRailPageResult {
        val type = source.tmdbSourceType
        val filters = source.filters
        val body = api.discover(
            source.media.value, apiKey, language, source.sortBy, page,
            source.tmdbId.takeIf { type == com.sysalin.tv.domain.model.TmdbCollectionSourceType.COMPANY },
            source.tmdbId.takeIf { type == com.sysalin.tv.domain.model.TmdbCollectionSourceType.NETWORK },
            filters.withGenres, filters.releaseDateGte, filters.releaseDateLte, filters.voteAverageGte, filters.voteCountGte,
            filters.withOriginalLanguage, filters.withOriginCountry,
        ).body() ?: return TmdbEntityRailPageResult(emptyList(), false)
        return TmdbEntityRailPageResult(body.results.map { it.toPreview(source.media) }, body.page < body.totalPages)
    }

    /** A list's titles, each as the media type that the list gives it. */
    suspend fun loadList(source: TmdbCollectionSource, language: String, page: Int): TmdbEntityRailPageResult {
        val body = api.getListDetails(source.tmdbId ?: 0, apiKey, language, page).body() ?: return TmdbEntityRailPageResult(emptyList(), false)
        return TmdbEntityRailPageResult(source.ordered(body.items.map { it.toPreview(if (it.mediaType == "tv") MediaType2.TV else MediaType2.MOVIE) }), body.page < body.totalPages)
    }

    /**
     * [titles] in the source's chosen order, where TMDB sorts none (a person's titles, a collection, a list): top rated,
     * most voted or recent through app.sort.SortComparator kinds 2, 3, 4 and 10, ties by release (SortKeyComparator
     * kind 26) or rating (its last kind); popular and original keep TMDB's order.
     */
    @Suppress("UNCHECKED_CAST")
    private fun TmdbCollectionSource.ordered(titles: List<MetaPreview>): List<MetaPreview> {
        val kind = when (sortBy) {
            TmdbCollectionSort.VOTE_AVERAGE_DESC.value -> 2
            TmdbCollectionSort.VOTE_COUNT_DESC.value -> 3
            TmdbCollectionSort.RELEASE_DATE_DESC.value -> 4
            TmdbCollectionSort.FIRST_AIR_DATE_DESC.value -> 10
            else -> return titles
        }
        return titles.sortedWith(SortKeyComparator(SortComparator(kind) as Comparator<Any?>, if (kind == 2) 26 else 27))
    }
}
