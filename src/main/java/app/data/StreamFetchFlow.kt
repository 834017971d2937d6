/*
 * Feeds a collector the stream results for one addon and episode. It resolves the addon, builds a
 * cache index from the addon and the request, then forwards the flow that homeUiState.getOrLoad
 * returns for that index.
 */
package app.data

import app.mediaserver.StreamResolver
import com.sysalin.tv.domain.model.PluginContentRef
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class StreamFetchFlow(
        val resolver: AddonRepository,
        val query: String?,
        val key: String?,
        val isSeries: Boolean,
        val providerId: String,
        val sortKey: String,
        val season: Int?,
        val episode: Int?,
        val forceRefresh: Boolean,
        val contentRef: PluginContentRef?
) {
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        val candidate = resolver.resolveAddon(query, key, isSeries)
        val serverVideo = StreamResolver.isServerVideoId(providerId)
        val revision = candidate.revision
        // Locale.ROOT keeps lowercasing the same whatever the device language is, while
        // StreamFilter still receives the original sortKey.
        val normalizedSortKey = sortKey.lowercase(Locale.ROOT)
        val cacheKey = AddonRepository.buildCacheKey(candidate.id, candidate.name, candidate.version, candidate.description, candidate.type, AddonRepository.parseUrl(candidate.url).toString(), resolver.streamResolver.currentKey())
        val index = EpisodeIndex(revision, normalizedSortKey, providerId, season, episode, cacheKey)
        val flow = resolver.homeUiState.getOrLoad(index, forceRefresh,
                StreamFilter(resolver, sortKey, providerId, season, episode, serverVideo, candidate, contentRef, query, key, isSeries, forceRefresh)
        )
        // emitAll suspends until the returned flow completes and passes on each value in order.
        collector.emitAll(flow)
    }
}
