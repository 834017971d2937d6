package app.bellebex

import com.sysalin.tv.domain.model.BellebexSettings
import com.sysalin.tv.domain.model.StreamBellebexCacheState
import com.sysalin.tv.domain.model.StreamBellebexCacheStatus

/** The service that resolves streams, with the key it is used with. */
data class BellebexCredential(val provider: BellebexProvider, val apiKey: String)

/** The resolving service (the one the settings picked, which has a key), if any. */
val BellebexSettings.activeResolverCredential: BellebexCredential?
    get() = ApiKeyParser.providerOf(preferredResolverProviderId)
        ?.let { provider -> BellebexCredential(provider, apiKeyFor(provider.id).trim()) }
        ?.takeIf { it.apiKey.isNotEmpty() }

/** Debrid is on and a service with a key resolves the links. */
val BellebexSettings.canResolvePlayableLinks: Boolean
    get() = enabled && activeResolverCredential != null

/** A stream's cache status at a service, as a check leaves it. */
object BellebexCacheStatus {
    fun unknown(provider: BellebexProvider) = StreamBellebexCacheStatus(provider.id, provider.name, StreamBellebexCacheState.UNKNOWN)

    fun absent(provider: BellebexProvider) = StreamBellebexCacheStatus(provider.id, provider.name, StreamBellebexCacheState.NOT_CACHED)

    fun cached(provider: BellebexProvider, fileName: String?, fileSize: Long?) =
        StreamBellebexCacheStatus(provider.id, provider.name, StreamBellebexCacheState.CACHED, fileName, fileSize)
}

/** The torrent of a stream as the cache checks see it. */
object StreamKeys {
    /** States a check already settled; such streams are not asked about again. */
    val excludedStates = setOf(StreamBellebexCacheState.CACHED, StreamBellebexCacheState.NOT_CACHED)

    fun hashOf(stream: com.sysalin.tv.domain.model.Stream): String? = stream.effectiveInfoHash?.lowercase()

    /** A stream's own key, which a check leaves unchanged (its addon, torrent or URL, and file). */
    fun keyOf(stream: com.sysalin.tv.domain.model.Stream): String = app.player.streamKey(stream)

    /** Each group's streams through transform; a null drops the stream. */
    fun mapStreams(
        streams: List<com.sysalin.tv.domain.model.AddonStreams>,
        transform: (com.sysalin.tv.domain.model.Stream) -> com.sysalin.tv.domain.model.Stream?,
    ) = streams.map { group -> group.copy(streams = group.streams.mapNotNull(transform)) }
}
