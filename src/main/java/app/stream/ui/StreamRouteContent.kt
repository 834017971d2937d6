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
import androidx.compose.foundation.lazy.LazyColumn
import app.party2.PartySource
import com.sysalin.tv.domain.model.Stream

/**
 * The content of the stream route ("stream/{videoId}/{contentType}/{title}?...", see
 * NavDestinations.buildRoutePattern), in its plainest form until the stream panel's
 * filters (StreamPanelContent) are in the build: the addons that answered, each a filter chip, then the streams
 * (StreamListContent); a picked stream (StreamSelectionHandler) plays where the player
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
        // Each stream in its card (io.sentry...util.j, with StreamCardContent) in the first commit's lazy list.
        val pick: (Any?) -> Unit = { stream ->
            StreamSelectionHandler(coroutineScope, viewModel, loading, context, false, playerType, preferExternal, pendingStream,
                showDialog, PlaybackInfoHandler(navController, false, false, false, 0), selectedStream, externalLaunched)(stream as Stream)
        }
        val streams = state.filteredStreams
        val list = remember { ListState() }
        LazyColumn(content = StreamListContent(null, streams, true, state.isLoading, ResolutionSetting.BOTTOM, pick, list.focus,
            state.videoId, emptyList(), {}, list.headerFocused, streams.indices.map { "${streams[it].addonName}_$it" }, PartySource(),
            false, "", false, 0, list.focus, list.requesters, pick, {}, list.focusedKey, list.lastFocused))
        state.error?.let { Text(it) }
        state.playbackErrorMessage?.let { Text(it) }
        return Unit
    }
}

/** What the stream list keeps between compositions: its focus requesters and the focused card's key. */
private class ListState {
    val focus = androidx.compose.ui.focus.FocusRequester()
    val requesters = mutableMapOf<String, androidx.compose.ui.focus.FocusRequester>()
    val headerFocused = mutableStateOf<Any?>(false)
    val focusedKey = mutableStateOf<Any?>(null)
    val lastFocused = mutableStateOf<Any?>(null)
}
