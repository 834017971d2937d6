/*
 * Builds a resume index from the installed addons, the plugin state and the server library state,
 * and exposes it as a StateFlow. The plugin enablement and scraper flows are combined first, and
 * the result is then combined with the other two sources through a combiner that also uses the
 * meta repository and the stream resolver.
 */
package app.ui5

import storage.AddonRepositoryImpl
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.AddonRepository
import app.data.MetaRepository
import app.mediaserver.LibraryRepository
import app.mediaserver.StreamResolver
import com.sysalin.tv.data.local.LocalDataStore
import combining.PluginStateCombiner
import config.FeatureFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.streams.AddonRepository as ResumeIndex
import streams.ResumeIndexCombiner

class ContinueWatchingViewModel(
    addonRepository: AddonRepository,
    pluginDataStore: LocalDataStore,
    metaRepository: MetaRepository,
    serverRepository: LibraryRepository,
    serverStreams: StreamResolver,
) : ViewModel() {
    /**
     * Recomputed whenever either plugin flow emits, but only after both have emitted at least
     * once.
     */
    val pluginState: Flow<*>

    /**
     * Resume index built from the installed addons, the plugin state and the server items,
     * shared while subscribed and kept for 5 seconds after the last subscriber.
     */
    val uiState: StateFlow<ResumeIndex>

    init {
        FeatureFlags.enabled
        pluginState = combine(pluginDataStore.pluginsEnabled, pluginDataStore.pluginScrapers, PluginStateCombiner(3, 2, null))
        // Until all three sources have each emitted once, collectors see the empty ResumeIndex()
        // initial value.
        uiState =
            combine(
                (addonRepository as AddonRepositoryImpl).installedAddons,
                pluginState,
                serverRepository.state,
                ResumeIndexCombiner(metaRepository, serverStreams, null),
            ).stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                ResumeIndex(),
            )
    }
}
