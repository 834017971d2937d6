package app.data

import android.util.Log
import app.coroutines.AppScopes
import app.details.MetaDetailsUiState
import app.mediaserver.ServerCatalog
import app.util.ServerItemIds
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
) {
    suspend fun collect(collector: FlowCollector<MetaDetailsUiState?>) {
        // Virtual server item: bypass all addon machinery.
    val serverItem = ServerItemIds.parse(metaId)
    if (serverItem != null) {
        collector.emitAll(flow { emitAll(repository.loadServerItemMeta(serverItem)) })
        return
    }

    val serverItems = ServerCatalog.items
    if (a_2.w(type)) {
        collector.emitAll(repository.fetchByUrl(requestedUrl, metaId, null))
        return
    }

    val initialType = requestedUrl.trim()
    val alternateType = MetaRepository.inferType(initialType, metaId)

    // Blank types are dropped, and a duplicate is removed so the same cache key is not looked up
    // twice.
    val candidateTypes = listOf(initialType, alternateType).filter { !it.isBlank() }.distinct()

    // Candidates are checked in order and the first unexpired entry wins; an expired entry is
    // removed when found, so it is not checked again.
    val cachedHit = candidateTypes.firstNotNullOfOrNull { cacheType ->
        val key = MetaRepository.cacheKey(type, cacheType, metaId)
        val cached = repository.cache[key]
        if (cached != null) {
            if (cached.isExpired()) {
                repository.cache.remove(key)
                null
            } else {
                cached
            }
        } else null
    }
    if (cachedHit != null) {
        collector.emit(MetaDetailsUiState.Success(cachedHit.meta))
        return
    }

    val addon = repository.findAddon(type)
    // When the addon advertises both types, initialType takes precedence.
    val resolvedMetaType = when {
        addon == null -> null
        MetaRepository.matchesType(addon, initialType) -> initialType
        MetaRepository.matchesType(addon, alternateType) -> alternateType
        else -> null
    }
    if (resolvedMetaType == null) {
        if (addon == null) {
            AppScopes.logWarning(AppScopes.buildMessage("Addon unresolved (not installed, disabled, or URL not matched), requesting as-is url=", type, " type=", initialType, " id="), metaId, "MetaRepository")
        } else {
            Log.w("MetaRepository", AppScopes.buildMessage("Addon advertises neither type, requesting as-is addonId=", addon.id, " requested=", initialType, " inferred=").append(alternateType).append(" id=").append(metaId).toString())
        }
    }
    
    // An unresolved type does not stop the request; it falls back to initialType as given.
    val metaType = resolvedMetaType ?: initialType
    val cacheKey = MetaRepository.cacheKey(type, metaType, metaId)
    collector.emit(MetaDetailsUiState.AddonNotInstalled)
    val url = MetaRepository.buildFetchUrl(repository, type, metaType, metaId)
    // Requests for the same key share one in-flight fetch.
    val inFlightFetch = repository.inFlight
        .getOrPut(cacheKey) { repository.scope.async { repository.fetchMeta(url, cacheKey, initialType, metaId) } }
    // The shared fetch runs in repository.scope, so it is not tied to whichever caller started it.
    val meta = inFlightFetch.await()
    if (meta != null) {
        collector.emit(MetaDetailsUiState.Success(meta))
    } else {
        // A null result becomes an Error with no attached cause.
        collector.emit(MetaDetailsUiState.Error(repository.appContext.getString(R.string.error_meta_not_found), null))
    }
    }
}
