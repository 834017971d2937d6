package app.stream.ui

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.navigation.PlaybackInfoHandler
import kotlinx.coroutines.launch

/**
 * The content of the stream route ("stream/{videoId}/{contentType}/{title}?...", see
 * NavDestinations.buildRoutePattern), in its plainest form until the stream list's composables
 * (StreamListContent and the cards) are in the build: the addons that answered, each a filter
 * chip, then the streams; a picked stream opens the player's route.
 */
class StreamRouteContent(val navController: m5.n0_2) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val viewModel: StreamScreenViewModel = hiltViewModel(entry as NavBackStackEntry)
        val state = viewModel.uiState.collectAsState().value
        val coroutineScope = rememberCoroutineScope()
        for (addon in state.availableAddons) {
            Button(onClick = { viewModel.selectAddonFilter(addon.takeIf { it != state.selectedAddonFilter }) }) { Text(addon) }
        }
        for (stream in state.filteredStreams) {
            Button(onClick = {
                coroutineScope.launch {
                    viewModel.resolveStream(stream)?.let { PlaybackInfoHandler(navController, false, false, false, 0).invoke(it) }
                }
            }) { Text(listOfNotNull(stream.name, stream.title).joinToString("\n").ifEmpty { stream.addonName }) }
        }
        state.error?.let { Text(it) }
        return Unit
    }
}
