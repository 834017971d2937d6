package ui2

import android.util.Log
import androidx.lifecycle.viewModelScope
import catalog.CatalogKind
import app.collections.CatalogViewModel
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.findCollectionCatalog
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.data.AddonLookupService
import app.data.AddonRepository
import repository.AttemptKind
import app.data.StreamAttemptFailure
import result.FetchFailure
import result.FetchSkipped
import result.FetchSuccess
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

fun addonsviewModel.installCollectionsfrommanifest(manifestUrl: String, collectionUrl: String) {
    viewModelScope.launch {
        uiState.update {
            it.copy(error = null, installingManifestUrl = manifestUrl)
        }

        runCatching {
            val store = collectionsDataStore
            val collections = store.parse(api.getCollection(collectionUrl).string())
            val existing = store.loadAll()

            // Saved collections with the same id are replaced by the newly installed ones
            val mergedCollections = existing.filterNot { saved ->
                collections.any { it.id == saved.id }
            } + collections

            store.saveAll(mergedCollections)

            val installedIds = collections.map { it.id }.toSet()
            // Only ids from this collection are recorded under this manifest URL.
            store.saveInstalledCollectionIds(manifestUrl, installedIds)
        }.onSuccess {
            uiState.update {
                it.copy(notification = context.getString(R.string.nuviotr_install_success), notificationIsError = false)
            }
        }.onFailure {
            uiState.update {
                it.copy(notification = context.getString(R.string.nuviotr_install_failed), notificationIsError = true)
            }
        }
        // Cleared after both success and failure.
        uiState.update {
            it.copy(installingManifestUrl = null)
        }
    }
}


internal suspend fun AddonRepository.fetchAddonStreams(addon: Addon, type: String, id: String, channel: Channel<AddonStreams>, results: MutableList<StreamAttemptFailure>, completed: AtomicInteger, total: Int) {
    try {
        when (val result = fetchStreams(addon, type, id)) {
            is FetchSuccess -> {
                if (result.streams.isNotEmpty()) {
                    // Each stream is tagged with the addon's name and logo.
                    val transformed = result.streams.map { s ->
                        s.copy(
                            addonName = addon.displayName,
                            addonLogo = addon.logo
                        )
                    }
                    channel.send(AddonStreams(addon.displayName, addon.logo, transformed))
                } else {
                    // The addon answered without streams, so a second request is tried
                    val fallback = fetchStreamsFallback(addon, type, id)
                    if (fallback.isNotEmpty()) {
                        channel.send(AddonStreams(addon.displayName, addon.logo, fallback))
                    } else {
                        // Recorded only when both the first request and the fallback returned
                        // nothing.
                        results.add(StreamAttemptFailure(addon.displayName, AttemptKind.MISSING, context.getString(R.string.stream_error_detail_no_streams_for_id)))
                    }
                }
            }
            is FetchFailure -> results.add(toAttemptFailure(addon, result))
            // Skipped addons add neither streams nor a failure, but they still count towards
            // completion.
            FetchSkipped -> Unit
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not recorded as an addon failure and the coroutine
        // still stops.
        throw e
    } catch (e: Exception) {
        Log.e("StreamRepositoryImpl", "Addon ${addon.name} failed: ${e.message}")
        results.add(StreamAttemptFailure(addon.displayName, AttemptKind.REQUEST_FAILED, e.message ?: context.getString(R.string.stream_error_detail_addon_request_failed)))
    } finally {
        // Every call counts itself exactly once here, even on failure, skip or cancellation, so
        // the last addon to finish closes the channel and ends the consumer's loop.
        if (completed.incrementAndGet() >= total) channel.close()
    }
}

internal suspend fun AddonLookupService.loadAll(
    query: String,
    first: Int?,
    second: Int?
) = coroutineScope {
    // All sources load concurrently; coroutineScope waits for every one, and a failure in one
    // cancels the rest and is rethrown.
    getSources().map { source ->
        async { source.load(query, first, second) }
    }.forEach { it.await() }
}

internal suspend fun CatalogViewModel.loadRow(source: AddonCatalogCollectionSource, index: Int) {
    val addons = lookup.addons.first().enabledAddons()
    val addon = addons.find { it.id == source.addonId } ?: run {
        // The index check leaves the rows unchanged if the list has shrunk below this index.
        uiState.update { it.copy(rows = it.rows.toMutableList().apply { if (index < size) set(index, this[index].copy(catalogRow = null, error = context.getString(R.string.addon_error_not_found))) }) }
        return
    }
    var cat = addon.catalogs.findCollectionCatalog(source.type, source.catalogId)
    // Retries with only the first comma-separated part, e.g. "top,movie" becomes "top".
    if (cat == null) cat = addon.catalogs.findCollectionCatalog(source.type, source.catalogId.split(",")[0])
    var targetA = addon
    // Any other enabled addon may provide the catalog
    if (cat == null) { for (a in addons) { val c = a.catalogs.findCollectionCatalog(source.type, source.catalogId); if (c != null) { cat = c; targetA = a; break } } }

    val state = uiState.value.rows.getOrNull(index)
    val catalogName = cat?.name ?: (state?.label?.takeIf { it.isNotBlank() } ?: source.catalogId)
    val hasSkip = cat?.supportsExtra("skip") ?: false
    // When no catalog was found, pages of 100 are requested.
    val skipStep = cat?.skipStep() ?: 100
    var genre = source.genre
    // A blank genre or "None" in any letter case means no genre filter, so the extra map is empty.
    val extra = if (genre != null) { if (genre.isBlank() || genre.equals("None", true)) genre = null; if (genre != null) mapOf("genre" to genre) else emptyMap() } else emptyMap()

    // Only the first page is requested (skip 0). The addon used may differ from source.addonId
    // when another addon provided the catalog.
    catalogRepository.loadCatalog(
        baseUrl = targetA.baseUrl, addonId = targetA.id, addonName = targetA.displayName, catalogId = source.catalogId,
        catalogName = catalogName, apiType = cat?.apiType ?: source.type, skip = 0, requestLimit = skipStep, extra = extra,
        supportsSkip = hasSkip, source = CatalogKind.COLLECTIONS
    ).collect { result -> applyCatalogResult(index, result) }
}
