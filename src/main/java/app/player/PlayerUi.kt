@file:JvmName("PlayerUiKt")

package app.player

import android.view.View
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui.settings.restartGroup
import com.sysalin.tv.data.local.LibassRenderType
import com.sysalin.tv.data.local.LocalSettingsStore
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import androidx.compose.runtime.LaunchedEffect
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The clock time at which playback ends, at the playback speed, while visible: the remaining time
 * (duration less position) divided by the speed, from the clock's last tick. Nothing for an unknown duration. Its restart block is
 * SubtitleRenderAction.
 */
fun PlaybackEndTimeLabel(positionMs: Long, durationMs: Long, playbackSpeed: Float, visible: Boolean, composer: h1.o_2, changed: Int) =
    (composer as app.state.Composer).restartGroup(SubtitleRenderAction(positionMs, durationMs, playbackSpeed, visible, changed)) {
        if (!visible || durationMs <= 0L) return@restartGroup
        // The clock it counts from is set once a second (the first commit's app.ui.CacheMaintenanceTask kind 12), so the
        // time moves on while playback is paused.
        val now = remember { app.state.c2_2(System.currentTimeMillis()) }
        LaunchedEffect(now) { app.ui.CacheMaintenanceTask(12, now, 0).run() }
        val remainingMs = ((durationMs - positionMs).coerceAtLeast(0L) / playbackSpeed.coerceAtLeast(0.1f)).toLong()
        val endsAt = Instant.ofEpochMilli(now.longValue + remainingMs).atZone(ZoneId.systemDefault()).toLocalTime()
        Text(text = endsAt.format(DateTimeFormatter.ofPattern("HH:mm")), color = Color.White, style = MaterialTheme.typography.labelMedium)
    }

/**
 * The player's video surface: a PlayerView that shows the player (bound by MultiLambda kind 3, which
 * zooms it for the Fill mode) and stands as the view model's player view (its subtitle view, handed to [onProgress], shows the chosen
 * subtitle's lines, hidden while showSubtitles is off; lifted by [bottomOffset]). Its restart block is PlayerScreenContent2. At each layout the first commit's
 * listener (app.ui.ScreenLambda kind 8: ZoomLayoutListener) scales the video to the zoom mode (ZoomModeUtils), for the video's aspect once known.
 */
@Suppress("UNUSED_PARAMETER")
fun PlayerSurface(
    player: ExoPlayer?, viewModel: PlayerViewModel, isRemote: Boolean, isReady: Boolean, originalMode: OriginalMode,
    showControls: Boolean, isFullscreen: Boolean, showSubtitles: Boolean, renderType: LibassRenderType,
    settingsStore: LocalSettingsStore, bottomOffset: Float, onProgress: (Any?) -> Any?, modifier: app.ui.modifier.Modifier,
    composer: h1.o_2, changed: Int,
) = (composer as app.state.Composer).restartGroup(PlayerScreenContent2(player, viewModel, isRemote, isReady, originalMode, showControls,
    isFullscreen, showSubtitles, renderType, settingsStore, bottomOffset, onProgress, modifier, changed)) {
    val shownView = remember { mutableStateOf<PlayerView?>(null) }
    AndroidView(factory = { PlayerView(it) }) { view ->
        if (player != null) MultiLambda(player, originalMode == OriginalMode.FILL, 3)(view) else view.player = null
        shownView.value = view
        view.subtitleView.visibility = if (showSubtitles) View.VISIBLE else View.GONE
        onProgress(view.subtitleView)
        // Its subtitles sit the style's vertical offset up, and over what covers the video's bottom ([bottomOffset]: the
        // controls) once that is more (the first commit's SubtitlePaddingUpdater, run after the view's layout).
        view.subtitleView.post(SubtitlePaddingUpdater(view.subtitleView, settingsStore, bottomOffset, 0.08f))
    }
    // The player crops its video to fill the view in the Fill mode, as the view zooms it (PlayerStateUpdater's scaling kind).
    if (player != null) LaunchedEffect(player, originalMode == OriginalMode.FILL,
        block = PlayerStateUpdater(player, originalMode == OriginalMode.FILL, 2) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    // While the surface shows the player, its listener (SimklCollector variant 0: PlayerEventListener2) follows the
    // first frame, the video's size and tracks; it goes with the player or the surface.
    val view = shownView.value
    // While shown, the view is the view model's player view (app.ui.DispatchLambda kind 27); once gone, it is let go.
    if (view != null) DisposableEffect(viewModel, view) { app.ui.DispatchLambda(viewModel, view, 27)(this) as DisposableEffectResult }
    val zoomMode = remember { mutableStateOf<Any?>(originalMode) }.apply { value = originalMode }
    val videoAspect = remember { mutableStateOf<Any?>(null) }.apply { value = viewModel.videoAspectRatio.takeIf { it > 0f } }
    val appliedScale = remember { mutableStateOf<Any?>(null) }
    if (view != null) DisposableEffect(view) {
        app.ui.ScreenLambda(8, view, zoomMode as h1.k1_2<Any?>, videoAspect as h1.k1_2<Any?>, appliedScale as h1.k1_2<Any?>)(this) as DisposableEffectResult
    }
    val frameStates = remember { List(5) { mutableStateOf<Any?>(false) } }
    if (player != null && view != null) DisposableEffect(player, view) {
        SimklCollector(player, view, viewModel, frameStates[0], frameStates[1], frameStates[2], frameStates[3], frameStates[4], 0)
            .invoke(null) as DisposableEffectResult
    }
}

/** A title over its subtitle (the plugin browser's entries show their name and line so). */
@Suppress("UNUSED_PARAMETER")
fun TitleWithSubtitle(title: String, subtitle: String, composer: h1.o_2, changed: Int) {
    Text(text = title, color = Color.White, style = MaterialTheme.typography.titleMedium)
    Text(text = subtitle, color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
}

/**
 * The report-an-issue panel while visible: its title and its two choices, each a button with its
 * action; Back dismisses it.
 */
@Suppress("UNUSED_PARAMETER")
fun ReportIssuePanel(
    title: String, visible: Boolean, onDismiss: () -> Unit, secondFlag: Boolean, mediaType: tmdb.MediaType2,
    firstText: String, secondText: String, firstAction: () -> Unit, secondAction: () -> Unit,
    composer: h1.o_2, changed: Int,
) {
    if (!visible) return
    androidx.activity.compose.BackHandler(onBack = onDismiss)
    Text(text = title, color = Color.White, style = MaterialTheme.typography.titleMedium)
    buttons.ActionButton(onClick = firstAction) { Text(text = firstText) }
    buttons.ActionButton(onClick = secondAction) { Text(text = secondText) }
}

/** A flag state's value (app.home.TrailerPlaybackLambda kind 2: whether playback was handed on already). */
fun readFlag(state: h1.k1_2<*>): Boolean = state.value as Boolean

/**
 * The season and episode that leaving the player hands on (app.home.TrailerPlaybackLambda kind 2): once the video is
 * [watched], the next episode where one is known, else the one playing.
 */
fun resolveStartPositions(state: PlayerUiState, watched: Boolean): Pair<Int?, Int?> {
    val next = state.nextEpisode?.takeIf { watched } ?: return Pair(state.currentSeason, state.currentEpisode)
    return Pair(next.season, next.episode)
}
