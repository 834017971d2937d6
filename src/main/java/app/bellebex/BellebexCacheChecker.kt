package app.bellebex

import app.core.EntryKeyResolver
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.StreamBellebexCacheState
import kotlinx.coroutines.flow.first

/**
 * Maps bellebex cache status onto the grouped addon streams, using the single active resolver
 * selected via [ListEditor.LocalTorrentCacheCheck].
 */
class BellebexCacheChecker(
    private val dataStore: BellebexSettingsRepository,
    private val localBellebexService: BellebexToggleAction,
) {
    /**
     * Merges the bellebex cache status onto each torrent stream. Returns the streams untouched when
     * no resolver is active or no stream has a hash left to check.
     */
    suspend fun resolveCachedStreams(streams: List<AddonStreams>): List<AddonStreams> {
        // Cache status is attached only when an active resolving credential exists.
        val credential = findActiveCredential() ?: return streams

        // Hashes of streams whose current cache state still needs checking.
        val hashes = streams
            .flatMap { addonGroup ->
                addonGroup.streams.mapNotNull { stream ->
                    StreamKeys.hashOf(stream)?.takeIf {
                        // Streams without a hash, or whose state is in excludedStates, are left
                        // out of the provider request.
                        !StreamKeys.excludedStates.contains(stream.bellebexCacheStatus?.state)
                    }
                }
            }
            .distinct()

        // Skips the provider call entirely when nothing is left to check.
        if (hashes.isEmpty()) return streams

        // A null map means the check failed: attach an unknown status rather than treating the
        // streams as not cached.
        val statusResults = localBellebexService.checkCacheStatus(credential, hashes)
            ?: return StreamKeys.mapStreams(streams) { stream ->
                if (StreamKeys.excludedStates.contains(stream.bellebexCacheStatus?.state)) return@mapStreams stream
                stream.copy(bellebexCacheStatus = BellebexCacheStatus.unknown(credential.provider))
            }

        // A hash the provider did not report is treated as absent.
        return StreamKeys.mapStreams(streams) { stream ->
            val hash = StreamKeys.hashOf(stream) ?: return@mapStreams stream
            // Streams without a hash, and those whose state is in excludedStates (left out of the
            // request), keep their status; every other stream takes the provider's reported status.
            if (StreamKeys.excludedStates.contains(stream.bellebexCacheStatus?.state)) return@mapStreams stream
            stream.copy(
                bellebexCacheStatus = statusResults[hash]
                    ?: BellebexCacheStatus.absent(credential.provider),
            )
        }
    }

    /**
     * Drops torrent streams that are known not to be cached (NOT_CACHED) while keeping everything
     * else, including streams that have not been checked yet.
     */
    suspend fun filterCachedStreams(streams: List<AddonStreams>): List<AddonStreams> {
        // No active bellebex resolver means there is no honest "cached" answer, so
        // leave the streams untouched rather than dropping torrents.
        val credential = findActiveCredential() ?: return streams

        // Returning null from this lambda is how a stream is dropped from its group.
        return StreamKeys.mapStreams(streams) { stream ->
            // Not-yet-resolved (null) and indeterminate (UNKNOWN) both keep the stream.
            val state = stream.bellebexCacheStatus?.state
            if (state == StreamBellebexCacheState.NOT_CACHED) null else stream
        }
    }

    /** Finds the single active resolving provider used for cache checks, if any. */
    suspend fun findActiveCredential(): BellebexCredential? {
        // Reads only the current settings snapshot, not later changes.
        val settings = dataStore.settings.first()
        // Without link resolution no credential is used, even if one is configured.
        if (!settings.canResolvePlayableLinks) return null
        // A credential whose provider does not match LocalTorrentCacheCheck also yields null.
        return settings.activeResolverCredential
            ?.takeIf { EntryKeyResolver.matches(it.provider, ListEditor.LocalTorrentCacheCheck) }
    }
}
