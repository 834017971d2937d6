package app.ui

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import app.data.MetaLoaded
import app.data.MetaLoading
import app.home.CallCancelHandler
import app.home.HomeViewModel
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects a settings store's preferences for [downstream]: [mode] names the store that [source]
 * is (CombiningFlow picks it by its kind), and each value reaches [downstream] as that store's
 * readers want it. (The tab and subtitle-acceptance checks that stood under this name are
 * AcceptanceFilter.)
 */
class FlowCollector2(
    val downstream: Any?,
    val source: Any?,
    val mode: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            // A home row's next page from its addon (ReviewAction): [downstream] is home's view model, [source] the row's key.
            // A page merges into the row still cached (a failed one ends its paging), then the row stops loading.
            1 -> {
                if (value is MetaLoading) return
                val viewModel = downstream as HomeViewModel
                val key = source as String
                synchronized(viewModel.stateLock) {
                    val existing = viewModel.rowCache[key] ?: return@synchronized
                    val updated = if (value is MetaLoaded<*>) existing.mergeCatalogPage(value.data as CatalogRow) else existing.copy(isLoading = false, hasMore = false)
                    if (updated != existing) {
                        viewModel.rowCache[key] = updated
                        CallCancelHandler.onRowChanged(viewModel, key, existing, updated)
                    }
                }
                viewModel.loadingKeys.update { it - key }
            }
            // The ambient store: its settings; the search history store: its queries.
            3 -> (downstream as FlowCollector<Any?>).emit((source as com.sysalin.tv.data.local.AmbientSettingsRepository).readSettings(value as Preferences))
            7 -> (downstream as FlowCollector<Any?>).emit((source as com.sysalin.tv.data.local.SubtitlePreferences).decode((value as Preferences)[com.sysalin.tv.data.local.SearchHistoryStore.historyKey]))
            // The layout store: its catalog layout.
            5 -> (downstream as FlowCollector<Any?>).emit((source as LayoutPreferenceDataStore).readLayout(value as Preferences))
            else -> error("FlowCollector2 mode $mode: its store's reader is not in the build")
        }
    }
}
