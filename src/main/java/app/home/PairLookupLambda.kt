/*
 * Fetches a TMDB episode enrichment for the pair (firstKey, secondKey) by running
 * TmdbLookupCoroutine on the service's IO dispatcher. Any thrown exception becomes a null result.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import tmdb.TmdbEpisodeEnrichment

class PairLookupLambda(private val owner: HomeViewModel, private val prefix: String, private val firstKey: Int, private val suffix: String,
    private val secondKey: Int) : suspend (CoroutineScope) -> TmdbEpisodeEnrichment? {
    override suspend fun invoke(p1: CoroutineScope): TmdbEpisodeEnrichment? = runCatching {
        val service = owner.tmdbMetadataService
        val ids = listOf(firstKey)
        // Only firstKey goes into the id list, but the result is indexed by the full pair, so a
        // missing second key also yields null.
        withContext(service.ioDispatcher, TmdbLookupCoroutine(service, suffix, prefix, ids, null))[Pair(firstKey, secondKey)]
    }.getOrNull()
}
