package app.player

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.flow.update
import app.ui.settings.restartGroup

/**
 * What the player does when it first becomes ready (ColdStartPrime, TunneledFirstReady, an
 * internal track to select). Its kinds extend it.
 */
abstract class PlaybackCommand {
    companion object {
        /** The progress to resume from (HomeCoroutine.refreshResumeProgress): the one read. */
        @Suppress("UNUSED_PARAMETER")
        fun resolveResumeProgress(viewModel: PlayerViewModel, progress: com.sysalin.tv.domain.model.WatchProgress?) = progress

        /** A panel's choices (ui2.ConsentDialogLambda kind 2, its restart block): each item, the [selected] one marked; a pick hands its index on. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ItemList(items: List<*>, selected: Int?, focusRequester: c2.a0_2?, onSelect: Function1<Any?, Any?>, composer: h1.o_2?, changed: Int) =
            items.forEachIndexed { index, item ->
                Button(onClick = { onSelect(index) }) { Text(if (index == selected) "$item ✓" else item.toString()) }
            }

        /** The player's side panel (ui2.ConsentDialogLambda kind 3, its restart block): the stream's title, its tracks' choices handed on. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun PlayerPanel(state: PlayerUiState, focusRequester: c2.a0_2?, onAudioSelect: Function1<Any?, Any?>, onSubtitleSelect: Function1<Any?, Any?>,
                        composer: h1.o_2?, changed: Int) {
            Text(state.title)
            ItemList(state.audioTracks.map { it.label }, state.selectedAudioTrackIndex, focusRequester, onAudioSelect, composer, 0)
            ItemList(state.subtitleTracks.map { it.label }, state.selectedSubtitleTrackIndex, null, onSubtitleSelect, composer, 0)
        }

        /** One recovery a stream: it opens again where it stood; false once that was tried. */
        fun tryRecoverPlayback(viewModel: PlayerViewModel): Boolean {
            if (viewModel.hasAttemptedRecovery) return false
            val position = viewModel.player?.currentPosition ?: 0L
            PlayerLifecycle.release(viewModel, false, false)
            viewModel._uiState.update { it.copy(resumePositionMs = position.takeIf { p -> p > 0L }) }
            viewModel.startPlayback(viewModel.streamUrl, viewModel.requestHeaders, retried = true)
            return true
        }

        /** The still-watching prompt: the next episode (its overview while expanded), and buttons to go on or to stop. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun StillWatchingDialog(info: StillWatching, expanded: Boolean, onContinue: () -> Unit, onStop: () -> Unit, composer: h1.o_2, changed: Int) {
            Text(info.nextEpisode.title)
            if (expanded) info.nextEpisode.overview?.let { Text(it) }
            Button(onClick = onContinue) { Text(stringResource(R.string.home_continue_watching)) }
            Button(onClick = onStop) { Text(stringResource(R.string.cancel)) }
        }

        /** The auto-play card: the next episode (EpisodeInfoContent: its name, season and episode, air date, overview and the source found) and the countdown. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        internal fun renderContent(info: AutoPlay, expanded: Boolean, composer: h1.o_2, changed: Int) {
            EpisodeInfoContent(info)
            info.countdownSec?.let { Text(it.toString()) }
        }

        /** The still-watching card: the still-watching prompt. */
        @JvmStatic
        fun renderExtra(info: StillWatching, expanded: Boolean, onSelect: () -> Unit, onClose: () -> Unit, composer: h1.o_2, changed: Int) =
            StillWatchingDialog(info, expanded, onSelect, onClose, composer, changed)

        /** The player's settings panel: its title, each value under its label, picked with onSelect, and reset. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun PlayerSettingsPanel(
            audioOptions: List<*>, subtitleOptions: List<*>, title: String, enabled: Boolean, onBack: () -> Unit, onSelect: (Any?) -> Unit,
            labels: List<*>, values: List<*>, onReset: () -> Unit, currentValue: String?, composer: app.state.Composer, changed: Int, count: Int,
        ) {
            Text(title)
            values.forEachIndexed { i, value ->
                Button(onClick = { onSelect(value) }, enabled = enabled) { Text((labels.getOrNull(i) ?: value).toString()) }
            }
            Button(onClick = onReset) { Text(stringResource(R.string.layout_reset_default)) }
        }

        /** A video's panel: its title and its entries (picked with onSelect), or a retry while none loads. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun VideoPanel(
            video: Video, showControls: Boolean, isLoading: Boolean, hasNext: Boolean, focusRequester: c2.a0_2, isFullscreen: Boolean,
            entries: List<*>, selectedIndex: Int?, onSelect: (Any?) -> Unit, onBack: () -> Unit, onRetry: () -> Unit, onDismiss: () -> Unit,
            composer: h1.o_2, changed: Int,
        ) {
            Text(video.title ?: video.id)
            entries.forEach { entry -> Button(onClick = { onSelect(entry) }) { Text(entry.toString()) } }
            if (!isLoading && entries.isEmpty()) Button(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
        }

        /**
         * The next episode's card (its restart block: app.ui.ReceiptPayload kind 4): its season, episode and title, which a click plays
         * ([onSelectNext]) once it has aired, its overview, and the unaired message before. [onToggleControls] is carried only.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun show(next: NextEpisodeInfo, onSelectNext: () -> Unit, onToggleControls: () -> Unit, modifier: x1.q_2, composer: h1.o_2, changed: Int) =
            (composer as app.state.Composer).restartGroup(app.ui.ReceiptPayload(next, onSelectNext, onToggleControls, modifier, changed, 4)) {
            Button(onClick = onSelectNext, modifier = modifier, enabled = next.hasAired) { Text("S${next.season}E${next.episode} ${next.title}") }
            next.overview?.let { Text(it) }
            if (!next.hasAired) next.unairedMessage?.let { Text(it) }
        }

        /**
         * A player message's two buttons (app.ui.LambdaDispatcher kind 4), each under its focus requester: retry and close.
         * A reading of the name beside PlayerDialog; no caller says more.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ControlButtons(retryFocus: c2.a0_2, closeFocus: c2.a0_2, onRetry: () -> Unit, onClose: () -> Unit, modifier: x1.q_2,
                           composer: h1.o_2, changed: Int) {
            Button(onClick = onRetry, modifier = modifier.focusRequester(retryFocus)) { Text(stringResource(R.string.action_retry)) }
            Button(onClick = onClose, modifier = Modifier.focusRequester(closeFocus)) { Text(stringResource(R.string.action_close)) }
        }

        /** A line of playback text. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun PlaybackText(text: String, modifier: x1.q_2, composer: h1.o_2, changed: Int) = Text(text, modifier)

        /** A player message while shown: its title over its text. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun PlayerDialog(title: String, message: String, visible: Boolean, modifier: x1.q_2, composer: h1.o_2, changed: Int) {
            if (!visible) return
            Text(title, modifier)
            Text(message)
        }

        /** The route's action bar: each of [state]'s actions; a click hands it to [onSelect] (PlayerRouteContent kind 0). */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ActionBar(state: ActionBarState, onBack: () -> Unit, onDismiss: () -> Unit, onSelect: (Any?) -> Unit, onFocus: (Any?) -> Unit,
                      composer: app.state.Composer, changed: Int) {
            for (action in state.actions) Button(onClick = { onSelect(action) }) { Text(action.toString()) }
        }
    }
}

/** The player route's action bar: the actions it offers. */
class ActionBarState(val actions: List<Any?> = emptyList())
