package app.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import com.sysalin.tv.domain.model.BellebexSettings

/**
 * A flow over [upstream] whose values [kind] maps before a distinctUntilChanged (CombiningFlow,
 * library settings); kind 2 is the library's debrid settings, another kind fails by name.
 * Its companion hands a search scope ("addon:ID", "plugin:ID", "cloudstream:ID:KEY") from the
 * screen that opens search (a catalog's screen, HomeSection.catalogScreen) to the SearchViewModel
 * that it creates; the view model takes it once.
 */
class DistinctSourceFlow(val upstream: Flow<Any?>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = when (kind) {
        // The library's debrid settings: whether its cloud library is on, and the services' keys (the first commit's snapshot).
        2 -> upstream.map { (it as BellebexSettings).let { s ->
            app.library.ui.CloudLibrarySettingsSnapshot(s.enabled && s.cloudLibraryEnabled, arrayListOf(s.torboxApiKey, s.premiumizeApiKey, s.realBellebexApiKey))
        } }
            .distinctUntilChanged().collect(collector)
        else -> error("DistinctSourceFlow kind $kind is not in the build")
    }

    companion object {
        @JvmStatic
        var pendingScope: String? = null
    }
}
