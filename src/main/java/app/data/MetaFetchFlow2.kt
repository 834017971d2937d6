/*
 * Resolves metadata for one item and emits the outcome as loading, loaded or error values to a
 * flow collector. Ids that parse as item references go to a dedicated repository flow. Other ids
 * are served from the repository's TTL cache, from a request already running for the same cache
 * key, or from a new shared fetch across matching addons. If no addon matches, each addon
 * declaring the type with a meta resource is queried in turn until one returns metadata.
 */
package app.data

import app.mediaserver.parseItemRef
import mappers.toMeta
import app.data.MetaLoading
import app.data.MetaError
import app.data.MetaLoaded
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds only the request inputs; all caches, the in-flight map and network access belong to the
 * shared repository.
 */
internal class MetaFetchFlow2(
    private val contentType: String,
    private val rawId: String,
    private val mediaType: String,
    private val repository: MetaRepository,
) {
    /**
     * Every path emits at most one loaded or error value and then returns, so collectors can treat
     * the first such value as final.
     */
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Ids with their own source are served by a dedicated flow
        val parsedId = contentType.parseItemRef()
        // The reference is parsed from contentType, and a match bypasses all caching and addon
        // selection below.
        if (parsedId != null) {
            collector.emitAll(flow { repository.loadParsedIdMeta(this, parsedId) })
            return
        }

        // The same key is used for the TTL cache and the in-flight map, so both lookups refer to
        // the same request.
        val cacheKey = repository.metaCacheKey(rawId, contentType)

        // 1. Check TTL cache
        val entry = repository.metaCache[cacheKey]
        if (entry != null) {
            if (!entry.isExpired()) {
                collector.emit(MetaLoaded(entry.meta))
                return
            }
            // An expired entry is dropped so the later fetch can store a fresh one under the same
            // key.
            repository.metaCache.remove(cacheKey)
        }
        // 2. Check in-flight coalescing
        repository.inFlight[cacheKey]?.let { deferred ->
            when (val result = deferred.await()) {
                is FoundResult -> {
                    collector.emit(MetaLoaded(result.meta))
                    return
                }
                CatalogMatch -> {
                    collector.emit(MetaError("Source addon sufficient", -9999))
                    return
                }
                is FailedResult -> Unit
            }
        }

        // Loading is emitted only after the cache and in-flight checks, so cache hits emit a
        // single value.
        collector.emit(MetaLoading)

        val addons = repository.getInstalledAddons()
        val type = rawId.trim()
        // Targets are built for the trimmed rawId as type and, when it differs ignoring case, for
        // the alternate type as well.
        val alternateType = repository.resolveAlternateType(type, contentType)
        val failures = ArrayList<AddonFailure>()
        val attemptedNames = LinkedHashSet<String>()
        val metaAddons = addons.filter { addon -> addon.resources.any { it.name == "meta" } }

        // 3. Collect addons whose id prefixes match the requested id
        val targets = LinkedHashSet<Pair<Addon, String>>()
        for (addon in addons) {
            if (repository.supportsMetaType(addon, type) && repository.matchesIdPrefixes(addon, contentType)) {
                targets.add(addon to type)
            }
        }
        if (!alternateType.equals(type, ignoreCase = true)) {
            for (addon in addons) {
                if (repository.supportsMetaType(addon, alternateType) && repository.matchesIdPrefixes(addon, contentType)) {
                    targets.add(addon to alternateType)
                }
            }
        }
        // The first meta addon whose prefixes match is added for the first type it supports,
        // preferring the primary type over the alternate.
        metaAddons.firstOrNull { repository.matchesIdPrefixes(it, contentType) }?.let { addon ->
            val matchedType = when {
                repository.supportsMetaType(addon, type) -> type
                repository.supportsMetaType(addon, alternateType) -> alternateType
                else -> null
            }
            if (matchedType != null) {
                targets.add(addon to matchedType)
            }
        }

        // Fall back to addons that accept any id
        if (targets.isEmpty()) {
            for (addon in addons) {
                if (repository.supportsMetaType(addon, type) && addon.idPrefixes.isNullOrEmpty()) {
                    targets.add(addon to type)
                }
            }
            metaAddons.firstOrNull { it.idPrefixes.isNullOrEmpty() }?.let { addon ->
                val matchedType = when {
                    repository.supportsMetaType(addon, type) -> type
                    repository.supportsMetaType(addon, alternateType) -> alternateType
                    else -> null
                }
                if (matchedType != null) {
                    targets.add(addon to matchedType)
                }
            }
        }

        if (targets.isNotEmpty()) {
            // Share one request per cache key between concurrent collectors
            val deferred = repository.inFlight[cacheKey] ?: run {
                // The fetch runs in the repository's scope rather than in the collector's
                // coroutine, so other collectors can await it.
                val created = repository.scope.async {
                    repository.fetchMeta(mediaType, targets, contentType, cacheKey)
                }
                // If another caller registered a request for this key first, putIfAbsent returns
                // that one and it is awaited instead of the newly created one.
                repository.inFlight.putIfAbsent(cacheKey, created) ?: created
            }
            when (val result = deferred.await()) {
                is FoundResult -> collector.emit(MetaLoaded(result.meta))
                CatalogMatch -> collector.emit(MetaError("Source addon sufficient", -9999))
                is FailedResult -> {
                    val message = repository.buildMetaErrorMessage(type, contentType, result.addonNames, result.failures)
                    // -9998 is attached only when the result reports allMissing; otherwise the
                    // error carries no code.
                    collector.emit(MetaError(message, if (result.allMissing) -9998 else null))
                }
            }
            return
        }

        // 4. Try every addon declaring the type and a meta resource
        val candidates = addons.filter { addon ->
            addon.types.any { it.equals(type, ignoreCase = true) } &&
                addon.resources.any { it.name == "meta" }
        }
        for (addon in candidates) {
            attemptedNames.add(addon.displayName)
            val url = repository.buildMetaUrl(addon.baseUrl, type, contentType)
            try {
                val response = repository.api.getMeta(url)
                if (response.isSuccessful) {
                    val meta = response.body()?.meta
                    if (meta != null) {
                        val episodeLabel = repository.context.getString(R.string.episodes_episode)
                        val domainMeta = meta.toMeta(episodeLabel)
                        // The expiry time is the current time plus a TTL derived from the
                        // response's Cache-Control header.
                        val ttlMillis = repository.cacheTtl(response.headers()["Cache-Control"])
                        val cached = CachedMeta(domainMeta, System.currentTimeMillis() + ttlMillis)
                        repository.metaCache[cacheKey] = cached
                        // The result is cached under the request key and under a per-addon key
                        // built from the addon's base URL.
                        repository.addonCache[repository.cacheKey(addon.baseUrl, type, contentType)] = cached
                        collector.emit(MetaLoaded(domainMeta))
                        return
                    } else {
                        failures.add(repository.noMetaFailure(addon))
                    }
                } else {
                    // A 404 counts as MISSING; any other unsuccessful status counts as
                    // REQUEST_FAILED.
                    val reason = if (response.code() == 404) {
                        FailureKind.MISSING
                    } else {
                        FailureKind.REQUEST_FAILED
                    }
                    val message = response.message() ?: "HTTP ${response.code()}"
                    failures.add(AddonFailure(addon.displayName, reason, message))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val message = e.message
                    ?: repository.context.getString(R.string.network_error_unknown)
                failures.add(AddonFailure(addon.displayName, FailureKind.REQUEST_FAILED, message))
            }
        }

        val message = if (candidates.isEmpty()) {
            repository.context.getString(R.string.error_meta_no_supported_addon, type)
        } else {
            repository.buildMetaErrorMessage(type, contentType, attemptedNames.toList(), failures)
        }
        // For example, a 404 from one addon and a 500 from another give MISSING and
        // REQUEST_FAILED, so allMissing is false and the code is null.
        val allMissing = candidates.isEmpty() || failures.all { it.kind == FailureKind.MISSING }
        collector.emit(MetaError(message, if (allMissing) -9998 else null))
    }
}
