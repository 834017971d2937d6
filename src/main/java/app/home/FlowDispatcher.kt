package app.home

import app.actions.PluginsViewModel
import app.mediaserver.ServerItemDetails
import app.mediaserver.ServerMatcher
import app.mediaserver.WatchStateSync
import app.recommendations.ProgressSyncService
import com.sysalin.tv.domain.model.WatchProgress
import combining.PluginsState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The flow collectors picked by [kind]. Kind 0 is home's: after each startup sync of the account home loads its
 * catalogs again (HomeCollectorStarter's reload), before the next event is taken. The others take app.ui
 * .MultiTaskLambda's flows: 3 warms the server index up again when the connections change, 4 imports a server item's
 * watch state from its details, 8 shows the plugins' state on the plugins screen, 14 puts the watch progress on the
 * launcher's Watch Next row.
 */
@Suppress("UNCHECKED_CAST")
class FlowDispatcher(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> coroutineScope { HomeCollectorStarter(3, target as HomeViewModel).run(this) }
            3 -> (target as ServerMatcher).warmUp()
            4 -> (target as WatchStateSync).syncItem(value as ServerItemDetails)
            8 -> {
                val state = value as PluginsState
                (target as PluginsViewModel)._uiState.update {
                    it.copy(pluginsEnabled = state.enabled, repositories = state.repositories, scrapers = state.scrapers)
                }
            }
            14 -> (target as ProgressSyncService).publish(value as List<WatchProgress>)
            else -> error("FlowDispatcher kind $kind is not in the build")
        }
    }
}
