/*
 * Produces a sequence of LoadResult values for one meta item and emits them into a collector. An
 * id that parses as a server item is handed to the repository's parsed-id loader, and a type
 * accepted by a_2.w goes to repository.observe. Otherwise the trimmed requestedUrl and an
 * alternate type are tried against the addon cache before a network fetch. Fetches run in
 * repository.scope and are shared through repository.inFlight, so concurrent collectors for the
 * same cache key await one Deferred.
 */
package app.data

import android.util.Log
import app.coroutines.AppScopes
import app.mediaserver.ServerCatalog
import app.mediaserver.parseItemRef
import com.manitux.nuviotv.R
import io.sentry.config.a_2
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class MetaFetchFlow(
    private val metaId: String,
    private val type: String,
    private val requestedUrl: String,
    private val repository: MetaRepository
) : suspend (FlowCollector<LoadResult<*>>) -> Unit {
    /** The compiled form, whose last argument is the completion (unused). */
    constructor(metaId: String, type: String, requestedUrl: String, repository: MetaRepository, @Suppress("UNUSED_PARAMETER") completion: Any?) :
        this(metaId, type, requestedUrl, repository)

    /**
     * Lets an instance be passed as a flow builder block; invoking it only runs collect.
     */
    override suspend fun invoke(collector: FlowCollector<LoadResult<*>>) = collect(collector)

    suspend fun collect(collector: FlowCollector<LoadResult<*>>) {
        // Virtual server item: bypass all addon machinery.
    val serverItem = metaId.parseItemRef()
    if (serverItem != null) {
        collector.emitAll(flow { repository.loadParsedIdMeta(this, serverItem) })
        return
    }

    val serverItems = ServerCatalog.items
    if (a_2.w(type)) {
        collector.emitAll(repository.observe(requestedUrl, metaId, null))
        return
    }

    val initialType = requestedUrl.trim()
    val alternateType = repository.resolveAlternateType(initialType, metaId)

    // Blank types are dropped and an alternate equal to the initial type is kept once, so at most
    // two cache lookups happen. For example, "movie" and "movie" give ["movie"].
    val candidateTypes = listOf(initialType, alternateType).filter { !it.isBlank() }.distinct()

    val cachedHit = candidateTypes.firstNotNullOfOrNull { cacheType ->
        val key = repository.cacheKey(type, cacheType, metaId)
        val cached = repository.addonCache[key]
        if (cached != null) {
            // An expired entry is evicted on lookup, and the search moves on to the next candidate
            // type.
            if (cached.isExpired()) {
                repository.addonCache.remove(key)
                null
            } else {
                cached
            }
        } else null
    }
    if (cachedHit != null) {
        collector.emit(MetaLoaded(cachedHit.meta))
        return
    }

    val addon = repository.findAddon(type)
    // The initial type wins when the addon supports both types. With no addon, or when neither
    // type is supported, the request falls back to the initial type.
    val resolvedMetaType = when {
        addon == null -> null
        repository.supportsMetaType(addon, initialType) -> initialType
        repository.supportsMetaType(addon, alternateType) -> alternateType
        else -> null
    }
    if (resolvedMetaType == null) {
        if (addon == null) {
            AppScopes.appendAndLog(AppScopes.startBuilder("Addon unresolved (not installed, disabled, or URL not matched), requesting as-is url=", type, " type=", initialType, " id="), metaId, "MetaRepository")
        } else {
            Log.w("MetaRepository", AppScopes.startBuilder("Addon advertises neither type, requesting as-is addonId=", addon.id, " requested=", initialType, " inferred=").append(alternateType).append(" id=").append(metaId).toString())
        }
    }
    
    val metaType = resolvedMetaType ?: initialType
    val cacheKey = repository.cacheKey(type, metaType, metaId)
    // MetaLoading is emitted only on the fetch path; a cache hit emits MetaLoaded directly.
    collector.emit(MetaLoading)
    val url = repository.buildMetaUrl(type, metaType, metaId)
    // Requests for the same key share one in-flight fetch.
    val inFlightFetch = repository.inFlight
        .getOrPut(cacheKey) { repository.scope.async { repository.fetchMeta(url, cacheKey, initialType, metaId) } }
    // Any result that is not a FoundResult carrying a meta ends in MetaError with the localized
    // not-found message.
    val meta = (inFlightFetch.await() as? FoundResult)?.meta
    if (meta != null) {
        collector.emit(MetaLoaded(meta))
    } else {
        collector.emit(MetaError(repository.context.getString(R.string.error_meta_not_found), null))
    }
    }
}
