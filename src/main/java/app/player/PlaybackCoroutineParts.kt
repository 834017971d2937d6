package app.player

import androidx.media3.common.Player
import app.party2.ErrorMessageModel
import app.party2.PartyPlayback
import app.party2.WatchPartyManager
import app.mediaserver.ServerPlaybackManager
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** What the playback state (PlaybackCoroutine step 0) follows in the screen's state. */
data class PlaybackSnapshot(
    val isBuffering: Boolean, val errorMessage: String?, val showSubtitleMenu: Boolean, val showAudioMenu: Boolean,
    val showMoreMenu: Boolean,
)

/** Whether playback buffers or plays (step 0). */
enum class PlaybackState { BUFFERING, PLAYING }

/** The stall watchdog's (step 8) choices: force play on a ready player that should play; else recover by a seek once per item. */
enum class PlayWhenReadyAction { None, ForcePlayWhenReady }
enum class FallbackSeekAction { Recover, Error, Wait }

/** The player's menus as the playback steps 9-12 follow them: which menu is asked for, and the streams menu's series mode. */
class PlayerMenus {
    val showSubtitleMenu = MutableStateFlow(false)
    val showAudioMenu = MutableStateFlow(false)
    val showStreamsMenu = MutableStateFlow(false)
    val seriesMode = MutableStateFlow(false)
    val menuState = MutableStateFlow(MenuState())
}

data class MenuState(val seriesCompleted: Boolean = false, val showStreamsMenu: Boolean = false)

/** The party room as the player follows it (step 13): paused (also while it waits for members) or playing. */
enum class RoomState { PAUSED, PLAYING }

val PartyPlayback.roomState: RoomState get() = if (paused || waiting) RoomState.PAUSED else RoomState.PLAYING

/** Why the player seeks for the party: it caught up with a paused room, or syncs to a playing one. */
enum class PlaybackSatType { CAUGHT_UP, SYNC }

/** The player's own party notices (step 14), apart from the party's events that the toaster shows: a member's notice by its type. */
sealed interface PartyEvent {
    data class Info(val type: String, val data: Map<String, Any?>) : PartyEvent
}

/** The player's own playback as the party hears it while this member buffers (step 16). */
data class BufferRequest(val isPlaying: Boolean, val positionMs: Long, val speed: Float)

/** The party's pause and play at a position, and its notices, on this player (steps 13 and 14). */
class PartyPlaybackControls(private val viewModel: PlayerViewModel) {
    fun showToast(text: String) = viewModel.showToast(text)

    fun pauseAt(positionMs: Long, satType: PlaybackSatType) {
        viewModel.player?.seekTo(positionMs)
        viewModel.applyPartyPause(true, true)
    }

    fun playAt(positionMs: Long, satType: PlaybackSatType) {
        viewModel.player?.seekTo(positionMs)
        viewModel.applyPartyPause(false, true)
    }
}

val PlayerViewModel.playerUtils: PartyPlaybackControls get() = PartyPlaybackControls(this)

val PlayerViewModel.isPaused: Boolean get() = _uiState.value.isPaused

fun PlayerViewModel.hasSource(): Boolean = streamUrl.isNotBlank()

fun PlayerViewModel.hasLoadedStream(): Boolean = player != null

/** The player got the stream ready (or played it to its end). */
val PlayerViewModel.isPrepared: Boolean get() = player?.playbackState.let { it == Player.STATE_READY || it == Player.STATE_ENDED }

/** Opens the stream that failed to start again where it stood. */
fun PlayerViewModel.retryWithLastSource() = PlayerUtils.restartPlayback(this, currentPositionMs() ?: 0L, false)

/** A live stream (its length unknown) gets no recovery seek and no progress checkpoint. */
fun PlayerViewModel.isLiveStream(): Boolean = player != null && durationMs() <= 0L

val PlayerViewModel.seekAllowed: Boolean get() = !isLiveStream()

/** The item that plays: the episode's video id, else the stream. */
val PlayerViewModel.currentId: String get() = currentVideoId ?: streamUrl

/** A stall may end in the error dialog only while no error shows. */
val PlayerViewModel.errorWindowOpen: Boolean get() = _uiState.value.error == null && !_uiState.value.showErrorDialog

fun PlayerViewModel.showError(message: String) {
    _uiState.update { it.copy(isLoading = false, error = message, showErrorDialog = true) }
}

fun PlayerViewModel.showToast(text: String) {
    android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show()
}

/** The player's menu flags as the menus asked for them. */
fun PlayerViewModel.syncUiState(onlyIfChanged: Boolean) {
    val state = _uiState.value
    if (onlyIfChanged && state.showSubtitleDialog == subtitlesMenuVisibleSnapshot && state.showAudioDialog == audioMenuVisibleSnapshot) return
    _uiState.update { it.copy(showSubtitleDialog = subtitlesMenuVisibleSnapshot, showAudioDialog = audioMenuVisibleSnapshot) }
}

fun PlayerViewModel.openStreamsMenuInternal(resetSeriesMode: Boolean) {
    if (resetSeriesMode) seriesModeActivated = false
    openSourcesPanel()
}

fun PlayerViewModel.buildBufferRequest(): BufferRequest =
    BufferRequest(isPlaying(), currentPositionMs() ?: 0L, _uiState.value.playbackSpeed)

/** Runs [call] only while this device is in a party. */
suspend fun WatchPartyManager.withWatchPartyAccess(call: suspend () -> ErrorMessageModel?): ErrorMessageModel? =
    if (partyState.value.party == null) null else call()

/** Tells the party whether this member still buffers, with its own playback. */
suspend fun WatchPartyManager.updateSelfBuffering(buffering: Boolean, request: BufferRequest): ErrorMessageModel? =
    pushPlaybackState(request.isPlaying, request.positionMs, request.speed, buffering, clock.getServerTimeMs())

/** The stream that plays, once chosen, and whether its first frame showed (step 21). */
val PlayerViewModel.streamReady: Boolean get() = hasRenderedFirstFrame

fun PlayerViewModel.refreshTimers() = updatePosition(currentPositionMs() ?: lastPositionMs)

fun PlayerViewModel.progressPercent(): Float {
    val duration = durationMs()
    return if (duration <= 0L) 0f else (currentPositionMs() ?: 0L) * 100f / duration
}

/** Between 1% and 80% the stream that plays is kept as the title's last link. */
fun PlayerViewModel.onProgressCheckpoint(stream: Stream, progressPercent: Float) = saveLastStream(stream)

/** Keeps the server session of [playSessionId] when another one starts (step 22). */
fun ServerPlaybackManager.bindPreferredServer(playSessionId: String?) {
    synchronized(lock) { sessions[playSessionId]?.retained = true }
}
