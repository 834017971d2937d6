package app.stream.ui

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.animation.AnimatedVisibility
import app.filter.StreamFilterConfig
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.update

/**
 * The content of the stream route ("stream/{videoId}/{contentType}/{title}?...", see
 * NavDestinations.buildRoutePattern): the stream panel (streamPanelContent: the addons that answered, each a
 * filter chip, then the streams, StreamListContent); a picked stream (StreamSelectionHandler) plays where the
 * player setting says (f_2.p): the player's route (the route's [openPlayer], which hands on its Back flags) or another app;
 * so does the stream that auto-play picks, in its direct flow through [autoPlayPlayer] (the route's exit action 1: the
 * player marked as auto-play's). Back is the route's [onBack].
 */
class StreamRouteContent(val navController: m5.n0_2, val openPlayer: PlaybackInfoHandler, val autoPlayPlayer: PlaybackInfoHandler,
    val onBack: () -> Unit) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val viewModel: StreamScreenViewModel = hiltViewModel(entry as NavBackStackEntry)
        val state = viewModel.uiState.collectAsState().value
        val coroutineScope = rememberCoroutineScope()
        val playerType = viewModel.playerPreference.collectAsState()
        // A torrent asks for P2P's consent first (f_2.p), unless another app plays it or P2P is on already.
        val p2pOn = viewModel.p2pEnabled.collectAsState()
        val preferExternal = remember { derivedStateOf { playerType.value == PlayerPreference.EXTERNAL || p2pOn.value } }
        val pendingStream = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
        val showDialog = remember { mutableStateOf(false) }
        val selectedStream = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
        val externalLaunched = remember { mutableStateOf(false) }
        val context = LocalContext.current
        val badgesVisible = remember { mutableStateOf(true) }
        val loading = remember { mutableStateOf(false) }
        // Each stream in its card (io.sentry...util.j, with StreamCardContent) in the first commit's lazy list, in the stream panel
        // (loading, error, no streams or the list; an addon chip filters the list).
        val pick: (Any?) -> Unit = { stream ->
            StreamSelectionHandler(coroutineScope, viewModel, loading, context, false, playerType, preferExternal, pendingStream,
                showDialog, openPlayer, selectedStream, externalLaunched)(stream as Stream)
        }
        // The stream that auto-play picked under the player settings' mode plays (StreamSelectionLambda), once: back on this
        // screen it is not played again. In the direct auto-play flow the app's player opens through [autoPlayPlayer] (after
        // an external launch the screen closes); otherwise the stream plays as a picked one would, through [openPlayer].
        val shownState = remember { mutableStateOf(state) }.also { it.value = state }
        LaunchedEffect(state.autoPlayStream) {
            StreamSelectionLambda(viewModel, shownState, autoPlayPlayer, context, true, preferExternal,
                pendingStream, showDialog, playerType, coroutineScope, onBack, selectedStream, externalLaunched, loading,
                openPlayer)(this)
            if (state.autoPlayStream != null) viewModel.uiState.update { it.copy(autoPlayStream = null) }
        }
        // A load's error is toasted, then cleared (the first commit's app.home.SuspendTask2 kind 9).
        LaunchedEffect(state.error) { app.home.SuspendTask2(9, context, viewModel, shownState).invoke(this) }
        // Back from the other app that played a pick, the external playback's tracking and overlay end (EventObservers kind 3,
        // which the first commit's app.ui.ScreenLambda kind 21 keeps on the screen's lifecycle while it shows).
        // Back, the route's own (home with returnToHomeOnBack, else one screen back).
        androidx.activity.compose.BackHandler(onBack = onBack)
        val lifecycleOwner = LocalLifecycleOwner.current
        val resumePending = remember { mutableStateOf(false) }
        val resumeApplied = remember { mutableStateOf(false) }
        DisposableEffect(lifecycleOwner) {
            app.ui.ScreenLambda(21, lifecycleOwner, viewModel, resumePending, resumeApplied)(this) as androidx.compose.runtime.DisposableEffectResult
        }
        val streams = state.filteredStreams
        val panel = remember { PanelStates() }
        // A click keeps the picked stream as the title's last link and the list's focus on it (StreamSelectionLambda2 mode 0);
        // a long press plays it alone (StreamSelectionHandler).
        val click = StreamSelectionLambda2(coroutineScope, shownState, panel.focusIndex, viewModel, loading, context, false, playerType,
            preferExternal, pendingStream, showDialog, openPlayer, selectedStream, externalLaunched)
        val onAddon: (Any?) -> Unit = { addon -> viewModel.selectAddonFilter((addon as String?)?.takeIf { it != state.selectedAddonFilter }) }
        // The list shows a hundred streams at first; its end shows the next hundred (the first commit's StreamScreenCallbacks kind 2).
        // A failed load keeps its error and Retry in the panel after SuspendTask2 kind 9 toasted and cleared it, until the
        // next load shows or Retry asks again.
        val loadError = remember { mutableStateOf<String?>(null) }
        loadError.value = state.error ?: loadError.value.takeUnless { state.isLoading || streams.isNotEmpty() }
        AnimatedVisibility(true, content = streamPanelContent(null, null, state.isLoading, true, loadError.value, { loadError.value = null; viewModel.loadStreams(true) },
            streams, viewModel.playerSettings.collectAsState().value, click, pick, 0, false, onBack,
            state.availableAddons, state.selectedAddonFilter, false, StreamFilterConfig(), false, onAddon, coroutineScope,
            state.availableAddons, state.sourceChips, StreamScreenCallbacks(viewModel, 2) as () -> Unit, panel.focusIndex, panel.pendingScroll, panel.scrollTarget,
            state.availableAddons.associateWith { name -> streams.indexOfFirst { it.addonName == name } }, panel.filterMenu, panel.sortMenu))
        state.playbackErrorMessage?.let { Text(it) }
        // The torrent waiting for the consent: the first commit's dialog (app.ui.LambdaDispatcher kind 12), whose OK turns P2P
        // on and plays it (P2pEnableAction, with the consent just given); declining drops it (settings ActionLambda kind 15).
        if (showDialog.value && pendingStream.value != null) {
            val consented = remember { mutableStateOf(true) }
            ui2.PluginSectionContent("", remember { androidx.compose.ui.focus.FocusRequester() },
                P2pEnableAction(viewModel, showDialog, pendingStream, context, false, playerType, consented,
                    openPlayer as (Any?) -> Unit, coroutineScope, selectedStream, externalLaunched),
                app.ui.settings.ActionLambda(viewModel, showDialog, pendingStream, 15) as () -> Unit,
                androidx.compose.runtime.currentComposer as h1.o_2, 0)
        }
        // "Ask every time" keeps the picked stream for the player picker (DispatchingLambda kind 21): the app's own
        // player (LambdaDispatcher4 kind 20) or the outside one (app.home.TrailerPlaybackLambda kind 3).
        if (externalLaunched.value) {
            val pickerFocus = remember { androidx.compose.ui.focus.FocusRequester() }
            // Its dialog's dismiss is the first commit's app.ui.StateResetLambda kind 14: the picker closes and the kept stream goes.
            @Suppress("UNCHECKED_CAST")
            androidx.compose.ui.window.Dialog(app.ui.StateResetLambda(externalLaunched as app.state.k1_2<Any?>, selectedStream as app.state.k1_2<Any?>, 14) as () -> Unit) {
                app.home.DispatchingLambda(pickerFocus,
                    app.ui.LambdaDispatcher4(20, externalLaunched, selectedStream, viewModel, openPlayer),
                    app.home.TrailerPlaybackLambda(externalLaunched as app.state.k1_2<*>, selectedStream as app.state.k1_2<*>, coroutineScope, viewModel, false, context),
                    21)(androidx.compose.runtime.currentComposer, 0)
            }
        }
        return Unit
    }
}

/** The stream panel's states: the focused stream, the scroll it waits to make, and its filter and sort menus. */
private class PanelStates {
    val focusIndex = mutableStateOf(0)
    val pendingScroll = mutableStateOf<Any?>(null)
    val scrollTarget = mutableStateOf<Any?>(null)
    val filterMenu = mutableStateOf<Any?>(null)
    val sortMenu = mutableStateOf<Any?>(null)
}
