/*
 * Refreshes home catalog data from watch progress and resolves metadata for a single item as a
 * flow of loading states. refreshHomeCatalogs loads watch progress and stops early if its key set
 * matches the previous run. Otherwise it groups uncached ids by alias, keeps groups whose retry
 * time has passed and syncs them through AddonSyncer. Each path ends with AddonSyncer.persist.
 * lookupMetaFlow checks parsed references and the meta cache first, then picks an addon and awaits
 * a request that callers using the same cache key share.
 */
package app.home

import android.util.Log
import app.data.FoundResult
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import app.data.MetaRepository
import app.mediaserver.parseItemRef
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.yield

internal suspend fun refreshHomeCatalogs(viewModel: HomeViewModel) {
    coroutineScope {
        val watch = viewModel.watchProgressRepository.load()
        // Set equality, so the order of ids is ignored. An unchanged key set still persists the
        // current progress but skips extra fetching and syncing.
        if (watch.keys == viewModel.previousKeys) {
            AddonSyncer.persist(viewModel, watch)
            return@coroutineScope
        }
        // Copied before syncing, so the next call compares against this run's keys even if the
        // groups below fail.
        viewModel.previousKeys = watch.keys.toSet()

        val extra = viewModel.watchProgressRepository.fetchExtra()
        viewModel.extraState = extra

        // Non-Trakt ids that have no cached series entry yet
        val pending = watch.keys.filter { id ->
            if (id.startsWith("trakt:")) {
                false
            } else {
                val seriesKey = "series:$id"
                // seasonCache is shared, so it is locked for each lookup. An id counts as cached
                // under either its series: or tv: key.
                synchronized(viewModel.seasonCache) {
                    !viewModel.seasonCache.containsKey(seriesKey) &&
                        !viewModel.seasonCache.containsKey("tv:$id")
                }
            }
        }

        // Group ids that are aliases of each other, skipping ambiguous ones
        val claimed = LinkedHashSet<String>()
        // Ids whose own alias list is marked ambiguous are kept out of every alias group, though
        // they can still form a single-id group.
        val ambiguous = extra.entries.filter { it.value.contains("__ambiguous__") }.map { it.key }.toSet()
        val groups = ArrayList<List<String>>()
        for (id in pending) {
            if (claimed.contains(id)) continue
            val aliases = extra[id]
            val group = if (aliases != null && !aliases.contains("__ambiguous__")) {
                // Aliases are kept only if they are also pending, so for example extra["a"] =
                // ["b","c"] with only a and b pending gives the group [a, b]. An empty result
                // falls back to the id alone.
                val members = (aliases + id).filter {
                    pending.contains(it) && !it.startsWith("trakt:") && !ambiguous.contains(it)
                }
                if (members.isEmpty()) listOf(id) else members.sortedWith(ContentIdComparator(1))
            } else {
                listOf(id)
            }
            // Marking every member as claimed makes a later alias start no second group, so each
            // id appears in at most one group.
            claimed.addAll(group)
            groups.add(group)
        }

        // Only groups whose retry time has passed (or that were never tried)
        val due = groups.filter { group ->
            val store = viewModel.syncRetryStore
            // Only the group's first id decides whether the whole group is due.
            val ids = setOf(group.first())
            val now = System.currentTimeMillis()
            ids.filter { id ->
                val retryAt = store.retryAfterMillis[id]
                retryAt == null || now >= retryAt
            }.toSet().isNotEmpty()
        }
        // Fresh groups have no retry entry at all. Retries have one whose time has already passed.
        val (fresh, retries) = due.partition {
            !viewModel.syncRetryStore.retryAfterMillis.containsKey(it.first())
        }

        if (fresh.isNotEmpty()) {
            // Caps fresh syncs at two at a time, and awaitAll waits for all of them before any
            // retry starts.
            val semaphore = Semaphore(2)
            fresh.map { group ->
                async { semaphore.withPermit { AddonSyncer.sync(viewModel, group) } }
            }.awaitAll()
        }

        if (retries.isEmpty()) {
            AddonSyncer.persist(viewModel, watch)
            return@coroutineScope
        }
        // Retries run one after another, with a yield between them so other coroutines can run.
        for (group in retries) {
            AddonSyncer.sync(viewModel, group)
            yield()
        }
        AddonSyncer.persist(viewModel, watch)
    }
}

private suspend fun FlowCollector<MetaDetailsState>.lookupMetaFlow(
    repository: MetaRepository,
    id: String,
    type: String,
) {
    val parsedId = id.parseItemRef()
    if (parsedId != null) {
        // Item references that parse are handled by loadParsedIdMeta and bypass the cache and
        // addon selection below.
        emitAll(flow { repository.loadParsedIdMeta(this, parsedId) })
        return
    }

    val cacheKey = repository.metaCacheKey(type, id)
    val cached = repository.metaCache[cacheKey]
    if (cached != null) {
        // An expired entry is removed and the item is reloaded. A valid entry ends the flow
        // without emitting MetaLoading.
        if (!cached.isExpired()) {
            emit(MetaLoaded(cached.meta))
            return
        }
        repository.metaCache.remove(cacheKey)
    }
    emit(MetaLoading)

    val addons = repository.getInstalledAddons()
    val normalizedType = type.trim()
    val resolvedType = repository.resolveAlternateType(normalizedType, id)

    // Exact type first, then the resolved type, then the first addon serving "meta"
    val target: Pair<Addon, String>? =
        addons.firstOrNull { repository.supportsMetaType(it, normalizedType) }?.let { it to normalizedType }
            ?: (if (!resolvedType.equals(normalizedType, ignoreCase = true)) {
                addons.firstOrNull { repository.supportsMetaType(it, resolvedType) }?.let { it to resolvedType }
            } else {
                null
            })
            ?: addons.firstOrNull { addon -> addon.resources.any { it.name == "meta" } }?.let { addon ->
                when {
                    // This third fallback yields null when the first meta addon supports neither
                    // the given type nor the resolved one.
                    repository.supportsMetaType(addon, normalizedType) -> addon to normalizedType
                    repository.supportsMetaType(addon, resolvedType) -> addon to resolvedType
                    else -> null
                }
            }

    if (target == null) {
        emit(MetaError(repository.context.getString(R.string.error_meta_no_supported_addon, normalizedType), null))
        return
    }

    val (addon, addonType) = target
    val url = repository.buildMetaUrl(addon.baseUrl, addonType, id)
    Log.d(
        "MetaRepository",
        "Trying primary meta addonId=${addon.id} addonName=${addon.name} type=$addonType id=$id url=$url",
    )

    // Share one in-flight request per cache key
    val request = repository.inFlight.getOrPut(cacheKey) {
        // The request runs in the repository's scope, not the collector's. Every caller that
        // reaches getOrPut with the same key awaits the same Deferred.
        repository.scope.async { repository.fetchMeta(url, cacheKey, addon, addonType, id) }
    }
    // Any result that is not a FoundResult, or one without meta, is reported as an error naming
    // this addon.
    val meta = (request.await() as? FoundResult)?.meta
    if (meta != null) {
        emit(MetaLoaded(meta))
    } else {
        emit(
            MetaError(
                repository.buildMetaErrorMessage(
                    normalizedType, id,
                    listOf(addon.displayName),
                    listOf(repository.noMetaFailure(addon)),
                ),
                null,
            )
        )
    }
}
