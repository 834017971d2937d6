package app.stream.ui

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.sysalin.tv.data.local.PlayerPreference
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.navigation.PlaybackInfoHandler
import androidx.compose.foundation.layout.Column
import app.streams.ResolutionSetting

/**
 * The content of the stream route ("stream/{videoId}/{contentType}/{title}?...", see
 * NavDestinations.buildRoutePattern), in its plainest form until the stream list's composables
 * (StreamListContent and its items) are in the build: the addons that answered, each a filter
 * chip, then the streams, each in its card (StreamCardContent); a picked stream (StreamSelectionHandler) plays where the player
 * setting says (f_2.p): the player's route or another app.
 */
class StreamRouteContent(val navController: m5.n0_2) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val viewModel: StreamScreenViewModel = hiltViewModel(entry as NavBackStackEntry)
        val state = viewModel.uiState.collectAsState().value
        val coroutineScope = rememberCoroutineScope()
        val playerType = viewModel.playerPreference.collectAsState()
        val preferExternal = remember { derivedStateOf { playerType.value == PlayerPreference.EXTERNAL } }
        val pendingStream = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
        val showDialog = remember { mutableStateOf(false) }
        val selectedStream = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
        val externalLaunched = remember { mutableStateOf(false) }
        val context = LocalContext.current
        val badgesVisible = remember { mutableStateOf(true) }
        val loading = remember { mutableStateOf(false) }
        for (addon in state.availableAddons) {
            Button(onClick = { viewModel.selectAddonFilter(addon.takeIf { it != state.selectedAddonFilter }) }) { Text(addon) }
        }
        for (stream in state.filteredStreams) {
            Button(onClick = {
                StreamSelectionHandler(coroutineScope, viewModel, loading, context, false, playerType, preferExternal, pendingStream,
                    showDialog, PlaybackInfoHandler(navController, false, false, false, 0), selectedStream, externalLaunched)(stream)
            }) {
                // The stream's card: its name (or its addon's), its description and its badges with its size below.
                Column {
                    StreamCardContent(false, true, ResolutionSetting.BOTTOM, stream, true, true, stream.name ?: stream.addonName,
                        stream.title, badgesVisible, null, null)
                }
            }
        }
        state.error?.let { Text(it) }
        state.playbackErrorMessage?.let { Text(it) }
        return Unit
    }
}
