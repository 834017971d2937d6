/*
 * Holds several suspend bodies in one class and picks one by kind when run is called, casting the
 * captured values to the types that body expects. The bodies switch an experience mode and then
 * notify, merge loaded addon names into a pending change, search collections, run a provider
 * action while turning failures into a result, and observe a catalog flow for a row. A value of
 * the wrong type fails at its cast in run.
 */
package app.home3

import app.addons.ui.AddonRepositoryHolder
import app.home.CatalogFlowFactory
import app.lists.CachedRatings
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import app.state.ComposeRuntime
import data.sync.AddonInstallRequest
import data.sync.InstallCallback
import data.sync.InstallResult
import data.sync.ProviderAction
import data.sync.label
import data.sync.perform
import app.ui.SelectionCollector
import tmdb.SearchQueryRequest
import app.ui5.CatalogNameLoader
import com.manitux.nuviotv.R
import com.sysalin.tv.core.server.PendingAddonChange
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private const val TMDB_API_KEY = "YOUR_TMDB_API_KEY"

class HomeSuspendLambda(
    private val kind: Int,
    private val receiver: Any?,
    private val capturedA: Any?,
    private val capturedB: Any?
) {
    /**
     * Leaves receiver null, which suits only kinds 2 and 3; the other kinds cast receiver to a
     * non-null type.
     */
    constructor(kind: Int, capturedA: Any?, capturedB: Any?) : this(kind, null, capturedA, capturedB)

    /**
     * Any kind other than 0 to 4 takes the last branch.
     */
    suspend fun run(scope: CoroutineScope): Any? = when (kind) {
        0 -> (receiver as ExperienceModeViewModel).setExperienceMode(
            capturedA as ExperienceMode,
            capturedB as (ExperienceMode) -> Unit
        )
        1 -> (receiver as AddonRepositoryHolder).applyCollectionMap(
            capturedA as ArrayList<*>,
            capturedB as PendingAddonChange
        )
        2 -> (capturedA as AddonRepositoryHolder).installAddon(
            capturedB as String
        )
        3 -> (capturedB as SearchQueryRequest).searchCollections(
            capturedA as String
        )
        4 -> (receiver as ProviderAction).executeProvider(
            capturedA as AddonInstallRequest,
            capturedB as InstallCallback
        )
        else -> (receiver as CachedRatings).observeRow(
            capturedA as CatalogRow,
            capturedB as () -> Unit
        )
    }

    private suspend fun ExperienceModeViewModel.setExperienceMode(
        mode: ExperienceMode,
        onChanged: (ExperienceMode) -> Unit
    ) {
        setExperienceMode(mode)
        // The callback runs only after the preference writes finished, and not at all if one of
        // them throws.
        onChanged(mode)
    }

    private suspend fun AddonRepositoryHolder.applyCollectionMap(
        mappedCollections: ArrayList<*>,
        pending: PendingAddonChange
    ) {
        // The added addons' names are loaded on the IO dispatcher, off the caller's thread.
        val enriched = withContext(Dispatchers.IO, CatalogNameLoader(mappedCollections, this))
        // update may run this lambda more than once under concurrent writes, so it only computes a
        // new state.
        uiStateFlow.update { current ->
            val change = current.pendingChange
            // The names apply only while the same pending change is still current, so a
            // newer change is not overwritten with stale data.
            if (change != null && change.id == pending.id) {
                current.copy(pendingChange = change.copy(addedNames = enriched))
            } else current
        }
    }

    private suspend fun SearchQueryRequest.searchCollections(query: String): List<Any?> {
        // Blank input returns early without a request; otherwise the query is trimmed, so "  dune
        // " is sent as "dune".
        if (query.isBlank()) return emptyList()
        val language = tmdbSettingsStore.settings.first().language
        // A null body or null results both give an empty list.
        return tmdbApi.searchCollections(TMDB_API_KEY, query.trim(), language)
            .body()?.results.orEmpty()
    }

    private suspend fun ProviderAction.executeProvider(
        request: AddonInstallRequest,
        callback: InstallCallback
    ): InstallResult? {
        return try {
            perform(request, callback)
            // Null means success; callers tell a failure apart by a non-null result.
            null
        } catch (e: CancellationException) {
            throw e
        } catch (error: Throwable) {
            // Any other Throwable, Errors included, becomes a result labelled by the action
            // instead of propagating.
            InstallResult(label(), error)
        }
    }

    private suspend fun CachedRatings.observeRow(row: CatalogRow, onInitialVisible: () -> Unit) {
        // distinctUntilChanged drops repeated equal values, and collect suspends until the flow
        // ends or the coroutine is cancelled.
        ComposeRuntime.observe(CatalogFlowFactory(this, 2))
            .distinctUntilChanged()
            .collect(SelectionCollector(row, onInitialVisible, 16))
    }

}
