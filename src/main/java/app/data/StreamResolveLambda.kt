package app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class StreamResolveLambda(
        private val season: Int,
        private val episode: Int,
        private val videoId: String,
        private val resolver: CatalogRepository2
) {
    suspend fun invoke(scope: CoroutineScope): List<*> {
        // 1. Cache check
        val cacheKey = "$videoId:$season:$episode"
        // A hit on a key such as "abc:2:5" returns the stored list before any fetch starts.
        resolver.cache[cacheKey]?.let { return it }
        // 2. Source fetches, started in parallel
        val requiredFetch = scope.async { resolver.delayedSource.fetch(videoId, season, episode, 0) }
        val conditionalFetch = scope.async { resolver.delayedSource.fetch(videoId, season, episode, 1) }
        // The catalog fetches need this candidate's titles. The required fetch keeps running in
        // the meantime.
        val sourceCandidate = conditionalFetch.await()
        val externalId = sourceCandidate?.primaryTitle
        val backupExternalId = sourceCandidate?.secondaryTitle
        // 3. Resolve the episode number through the source's episode mapping
        val calibrationOffset =
            if (sourceCandidate != null) {
                val sourceRows = resolver.delayedSource.fetch(sourceCandidate.sourceId, sourceCandidate.sourceKey)
                // Row matching the requested season/episode carries the mapped episode number
                val calibrated = sourceRows.firstOrNull { row ->
                    row.season == season && row.episode == episode
                }
                // Keeps the requested episode when no row matches or the matched row's mapped
                // number is null.
                calibrated?.mappedEpisode ?: episode
            } else episode
        // 4. Catalog fetches for the resolved episode, in parallel
        val primaryFetch = scope.async { resolver.delayedCatalogPage.fetch(calibrationOffset, 0, externalId) }
        val backupFetch = scope.async { resolver.delayedCatalogPage.fetch(calibrationOffset, 1, backupExternalId) }
        // 5. Merge results
        val merged = CatalogRepository2.combine(resolver, arrayOf(requiredFetch.await(), backupFetch.await(), primaryFetch.await()))
        // 6. Cache result
        resolver.cache[cacheKey] = merged
        // This is reached only if every await succeeded, so a failed fetch caches nothing.
        return merged
    }

}
