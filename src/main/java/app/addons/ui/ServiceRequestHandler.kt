/*
 * Runs one of several handlers, picked by the index fixed at construction, and casts the untyped
 * argument to the type that handler needs. Index 0, and any index outside 1 to 5, takes a
 * DisposableEffectScope and returns a DisposeHandler of kind 0 or 1. Index 1 compares a
 * PendingAddonChange with the owner's addons, catalogs and collections and publishes the result
 * into the owner's UI state flow. When the change adds URLs, it also launches a PendingChangeTask
 * in the view-model scope. Indexes 2 to 5 answer TMDB and Trakt metadata and search requests by
 * blocking the calling thread on a coroutine task.
 */
package app.addons.ui

import addonchanges.PendingChangeTask
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.server.PendingAddonChange
import com.sysalin.tv.core.server.TmdbSourceMetadataRequest
import com.sysalin.tv.core.server.TmdbSourceSearchRequest
import com.sysalin.tv.core.server.TraktSourceMetadataRequest
import com.sysalin.tv.core.server.TraktSourceSearchRequest
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import metadata.MetadataTask
import search.SearchTask
import trakt.TraktTask
import java.util.Locale

class ServiceRequestHandler(
    private val owner: AddonRepositoryHolder,
    private val index: Int,
) : (Any?) -> Any? {
    /**
     * An argument of the wrong type for the index fails the cast with a ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (index) {
            0 -> {
                arg as DisposableEffectScope
                DisposeHandler(owner, 0)
            }
            1 -> {
                // Compares the proposed change with the current addons, catalogs and collections.
                val change = arg as PendingAddonChange
                val state = owner.uiStateFlow
                // Both URL sets go through the same normalizeUrl, so added and removed are decided
                // on normalized forms. The result lists still hold the original strings.
                val installedUrlSet = state.value.addons.map { AddonRepositoryHolder.normalizeUrl(it.baseUrl) }.toSet()
                val proposedUrlSet = change.proposedUrls.map { AddonRepositoryHolder.normalizeUrl(it) }.toSet()
                // Only enabled addons contribute catalogs, ordered and flagged by the owner's
                // current catalogOrder and catalogSettings.
                val catalogs = AddonRepositoryHolder.buildCatalogEntries(
                    state.value.addons.enabledAddons(),
                    owner.catalogOrder,
                    owner.catalogSettings,
                )
                val catalogKeys = catalogs.map { it.key }.toSet()
                // Collections are keyed as "collection_" plus their id, so one proposed order can
                // place both catalogs and collections.
                val collectionKeys = owner.collections.map { "collection_" + it.id }.toSet()
                val validOrderKeys = catalogKeys + collectionKeys
                // Labels are keyed by disableKey. For example, catalog "Popular" from addon
                // "Movies" becomes "Popular • Movies".
                val catalogLabels = catalogs.associate { it.disableKey to it.catalogName + " \u2022 " + it.addonName }
                val addedUrls = change.proposedUrls.filterTo(ArrayList()) {
                    AddonRepositoryHolder.normalizeUrl(it) !in installedUrlSet
                }
                val removedUrls = state.value.addons.map { it.baseUrl }.filterTo(ArrayList()) {
                    AddonRepositoryHolder.normalizeUrl(it) !in proposedUrlSet
                }
                // An empty proposal keeps the current catalog order. Otherwise unknown keys are
                // dropped and only the first copy of each key stays: ["b","x","a","b"] with valid
                // {a,b} gives ["b","a"].
                val orderKeys: List<String> = if (change.proposedCatalogOrderKeys.isEmpty()) {
                    catalogs.map { it.key }
                } else {
                    change.proposedCatalogOrderKeys.asSequence().filter { it in validOrderKeys }.distinct().toList()
                }
                val currentlyDisabled = catalogs.filter { it.isDisabled }.map { it.disableKey }.toSet()
                // An empty proposal keeps the currently disabled set. Otherwise only keys that
                // have a label survive, with duplicates removed.
                val disabledKeys: List<String> = if (change.proposedDisabledCatalogKeys.isEmpty()) {
                    currentlyDisabled.toList()
                } else {
                    change.proposedDisabledCatalogKeys.asSequence().filter { it in catalogLabels }.distinct().toList()
                }
                val disabledSet = disabledKeys.toSet()
                // Names list only differences. With {A} disabled now and {B} proposed,
                // disabledNames holds B's label and enabledNames holds A's label.
                val disabledNames = (disabledSet - currentlyDisabled).mapNotNullTo(ArrayList()) { catalogLabels[it] }
                val enabledNames = (currentlyDisabled - disabledSet).mapNotNullTo(ArrayList()) { catalogLabels[it] }
                // The current list has catalog keys only, so any collection key in orderKeys marks
                // the catalogs as reordered.
                val catalogsReordered = orderKeys != catalogs.map { it.key }
                // If two addons share a normalized URL, the later one's display name wins.
                val addonNames = state.value.addons.associateBy(
                    { AddonRepositoryHolder.normalizeUrl(it.baseUrl) },
                    { it.displayName },
                )
                val removedNames = removedUrls.associateWithTo(LinkedHashMap()) {
                    // A removed addon with no known name is shown by its raw URL.
                    addonNames[AddonRepositoryHolder.normalizeUrl(it)] ?: it
                }
                val proposedCollectionsJson = change.proposedCollectionsJson
                // Any payload at all counts as a change; its content is not compared with the
                // current collections.
                val collectionsChanged = proposedCollectionsJson != null
                var collectionCount = 0
                if (proposedCollectionsJson != null) {
                    // An unparsable collections payload leaves the count at zero.
                    try {
                        collectionCount = owner.collectionsStore.decodeCollections(proposedCollectionsJson).size
                    } catch (e: Exception) {
                    }
                }
                val proposedDisabledCollectionKeys = change.proposedDisabledCollectionKeys
                // The new PendingChangeInfo replaces any earlier pendingChange through an atomic
                // update of the flow.
                state.update {
                    it.copy(
                        pendingChange = PendingChangeInfo(
                            change.id,
                            change.proposedUrls,
                            orderKeys,
                            disabledKeys,
                            addedUrls,
                            removedUrls,
                            catalogsReordered,
                            disabledNames,
                            enabledNames,
                            emptyMap(),
                            removedNames,
                            collectionsChanged,
                            proposedCollectionsJson,
                            collectionCount,
                            proposedDisabledCollectionKeys,
                            change.proposedFollowAddonsOrder,
                            false,
                        )
                    )
                }
                if (addedUrls.isNotEmpty()) {
                    owner.viewModelScope.launch(block = PendingChangeTask(owner, addedUrls, change, null, 1))
                }
                Unit
            }
            2 -> {
                val request = arg as TmdbSourceMetadataRequest
                // Locale.ROOT makes uppercasing match the enum names whatever the device locale.
                // An unknown sourceType yields null instead of throwing.
                val type = runCatching {
                    TmdbCollectionSourceType.valueOf(request.sourceType.uppercase(Locale.ROOT))
                }.getOrNull()
                // runBlocking holds the calling thread until the task finishes. An unrecognised
                // source type returns null.
                if (type != null) runBlocking(block = MetadataTask(type, owner, request, null, 5)) else null
            }
            3 -> {
                val request = arg as TmdbSourceSearchRequest
                val type = runCatching {
                    TmdbCollectionSourceType.valueOf(request.sourceType.uppercase(Locale.ROOT))
                }.getOrNull()
                // Unlike metadata, an unrecognised source type here returns an empty list.
                if (type == null) emptyList<Any?>() else runBlocking(block = SearchTask(type, owner, request, null, 20))
            }
            4 -> {
                val request = arg as TraktSourceMetadataRequest
                // Trakt requests skip any source-type check and always run the task, blocking the
                // caller.
                runBlocking(block = TraktTask(13, owner, request, null))
            }
            5 -> {
                val request = arg as TraktSourceSearchRequest
                runBlocking(block = TraktTask(14, owner, request, null))
            }
            else -> {
                // This branch also catches negative indexes and any index above 5.
                arg as DisposableEffectScope
                DisposeHandler(owner, 1)
            }
        }
    }
}
