package app.ui

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.design.tokens.LocalAppColors
import app.util.displayTitle
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.RandomEpisodePicker
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun EpisodeShuffleDialog(
    meta: Meta,
    shuffleSettings: EpisodeShuffleSettings,
    onSaveSettings: suspend (EpisodeShuffleSettings) -> Unit,
    watchedEpisodes: Set<Pair<Int, Int>>,
    episodeProgress: Map<Pair<Int, Int>, WatchProgress>,
    onDismiss: () -> Unit,
    onPlay: (Video) -> Unit,
    hasWatchedExclusions: Boolean,
    showPlayManually: Boolean,
    onPlayManually: ((Video) -> Unit)?,
    onStartFromBeginning: ((Video) -> Unit)?
) {
    // The picker is built asynchronously and stays null until it is ready.
    val picker = produceState<RandomEpisodePicker?>(null, meta.videos, watchedEpisodes, episodeProgress) {
        // Rebuilt whenever the video list, the watched set or the progress map changes.
        value = RandomEpisodePicker(meta, watchedEpisodes, episodeProgress)
    }.value
    val isShuffling = remember { mutableStateOf(false) }
    val selectedVideo = remember { mutableStateOf<Video?>(null) }
    val includeWatched = remember { mutableStateOf(shuffleSettings.includeWatched) }
    val includeWatchedFocusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    // Both counts read 0 while the picker is still loading, which disables both cards.
    val poolSize = picker?.count(false) ?: 0
    val poolSizeWithWatched = picker?.count(true) ?: 0
    // An empty unwatched pool also counts as including watched, so focus starts on the only card
    // that can be enabled.
    val defaultToIncludeWatched = includeWatched.value || poolSize == 0

    // While a selection is being saved, the pinned video is shown as is. Otherwise it is looked up
    // again in the picker for the current pool, and a null result falls through to the chooser
    // below.
    val displayVideo = if (isShuffling.value) selectedVideo.value else selectedVideo.value?.let { picker?.find(it.id, includeWatched.value) }
    if (displayVideo != null) {
        val isKept = includeWatched.value
        val isPreviouslyWatched = picker?.isWatched(displayVideo) == true
        val hasProgress = episodeProgress[displayVideo.season to displayVideo.episode]?.isInProgress() == true
        // A pool of one has no other episode to draw, so "Shuffle again" is hidden.
        val canShuffleAgain = (picker?.count(includeWatched.value) ?: 0) > 1
        EpisodeShuffleContent(
            meta = meta,
            episode = displayVideo,
            isKept = isKept,
            isPreviouslyWatched = isPreviouslyWatched,
            hasProgress = hasProgress,
            includeWatched = showPlayManually,
            hasWatchedExclusions = hasWatchedExclusions,
            canShuffleAgain = canShuffleAgain,
            isDuplicate = isShuffling.value,
            onBack = { isShuffling.value = false; selectedVideo.value = null },
            onPlay = { selectEpisode(displayVideo, scope, isShuffling, selectedVideo, onSaveSettings, includeWatched, onPlay) },
            onPlayManually = { selectEpisode(displayVideo, scope, isShuffling, selectedVideo, onSaveSettings, includeWatched, onPlayManually) },
            onStartFromBeginning = { selectEpisode(displayVideo, scope, isShuffling, selectedVideo, onSaveSettings, includeWatched, onStartFromBeginning) },
            onShuffleAgain = {
                if (!isShuffling.value) {
                    // A null result leaves the current episode on screen.
                    val nextVideo = picker?.shuffle(includeWatched.value)
                    if (nextVideo != null) { selectedVideo.value = nextVideo }
                }
            }
        )
        // Return so the chooser is not drawn under the episode dialog.
        return
    }

    RedesignDialogShell(
        onDismiss,
        stringResource(R.string.random_episode_title),
        stringResource(R.string.shuffle_choose_episodes),
        420
    ) {
        RedesignSelectableOptionCard(
            title = "Exclude watched",
            subtitle = "Only episodes you have not started",
            selected = !includeWatched.value,
            onClick = {
                includeWatched.value = false
                picker?.shuffle(false)?.let { selectedVideo.value = it }
            },
            enabled = poolSize > 0,
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .height(66.dp)
        ) {
            RedesignBadge(
                text = "$poolSize left",
                modifier = Modifier.padding(start = 12.dp)
            )
        }
        RedesignSelectableOptionCard(
            title = "Include watched",
            subtitle = "Every episode of this show",
            selected = includeWatched.value,
            onClick = {
                includeWatched.value = true
                picker?.shuffle(true)?.let { selectedVideo.value = it }
            },
            enabled = poolSizeWithWatched > 0,
            focusRequester = includeWatchedFocusRequester,
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .height(66.dp)
        ) {
            RedesignBadge(
                text = "$poolSizeWithWatched total",
                modifier = Modifier.padding(start = 12.dp)
            )
        }

        // Keyed on the flag, so focus is requested again only when it changes. requestFocus throws
        // if the requester is not attached yet, so that failure is swallowed.
        LaunchedEffect(defaultToIncludeWatched) {
            if (defaultToIncludeWatched && poolSizeWithWatched > 0) {
                runCatching { includeWatchedFocusRequester.requestFocus() }
            }
        }
    }
}

fun selectEpisode(
    video: Video,
    scope: CoroutineScope,
    isShuffling: MutableState<Boolean>,
    selectedVideo: MutableState<Video?>,
    onSaveSettings: suspend (EpisodeShuffleSettings) -> Unit,
    includeWatched: MutableState<Boolean>,
    onSelected: ((Video) -> Unit)?
) {
    // Ignores further taps while an earlier selection is still saving. This covers play, play
    // manually and start from beginning, since all three share this flag.
    if (isShuffling.value) return
    selectedVideo.value = video
    isShuffling.value = true
    // Settings are saved before the callback runs, so the chosen pool is stored before playback
    // starts. A null callback still saves the settings.
    scope.launch {
        onSaveSettings(EpisodeShuffleSettings(includeWatched = includeWatched.value))
        onSelected?.invoke(video)
        // Until this runs, the dialog stays locked: dismiss is ignored, the cards are disabled and
        // "Shuffle again" does nothing.
        isShuffling.value = false
    }
}

@Composable
fun EpisodeShuffleContent(
    meta: Meta,
    episode: Video,
    isKept: Boolean,
    isPreviouslyWatched: Boolean,
    hasProgress: Boolean,
    includeWatched: Boolean,
    hasWatchedExclusions: Boolean,
    canShuffleAgain: Boolean,
    isDuplicate: Boolean,
    onBack: () -> Unit,
    onPlay: () -> Unit,
    onPlayManually: () -> Unit,
    onStartFromBeginning: () -> Unit,
    onShuffleAgain: () -> Unit
) {
    val playFocusRequester = remember { FocusRequester() }
    val shuffleFocusRequester = remember { FocusRequester() }
    var hasRequestedFocus by remember { mutableStateOf(false) }
    // Keyed on the episode id so that a newly shuffled episode starts with the options dialog
    // closed.
    var isShuffleSelected by remember(episode.id) { mutableStateOf(false) }
    // Bumped whenever the episode options dialog closes so focus can be restored.
    var optionsDismissCount by remember { mutableIntStateOf(0) }
    val configuration = LocalConfiguration.current
    // Screens shorter than 600dp get the smaller padding.
    val isCompact = configuration.screenHeightDp < 600

    // Back and outside taps are ignored while a selection is being saved.
    Dialog(
        onDismissRequest = { if (!isDuplicate) onBack() },
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        Column(
            modifier = Modifier
                .width(740.dp)
                .padding(if (isCompact) 16.dp else 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            RedesignSelectableOptionCard(
                title = meta.name,
                subtitle = stringResource(R.string.season_episode_format, episode.season ?: 0, episode.episode ?: 0),
                selected = true,
                onClick = { if (includeWatched || hasProgress) isShuffleSelected = true else onPlay() },
                enabled = !isDuplicate,
                focusRequester = playFocusRequester,
                modifier = Modifier.height(66.dp)
            ) {
                if (isPreviouslyWatched) {
                    RedesignBadge(
                        text = "Watched",
                        modifier = Modifier.padding(start = 12.dp)
                    )
                }
            }
            if (canShuffleAgain) {
                RedesignSelectableOptionCard(
                    title = "Shuffle again",
                    subtitle = if (isKept) "Every episode of this show" else "Only episodes you have not started",
                    selected = false,
                    onClick = onShuffleAgain,
                    enabled = !isDuplicate,
                    focusRequester = shuffleFocusRequester,
                    modifier = Modifier.height(66.dp)
                ) {}
            }
        }
        // Runs once on first show, then again after each options-dialog dismiss. Each dismiss
        // raises the count, which re-keys this effect and puts focus back on the episode card.
        LaunchedEffect(optionsDismissCount) {
            if (!hasRequestedFocus || optionsDismissCount > 0) {
                hasRequestedFocus = true
                runCatching { playFocusRequester.requestFocus() }
            }
        }
    }

    // The condition is checked again here, so the options dialog closes once a selection starts
    // saving.
    if (isShuffleSelected && !isDuplicate && (includeWatched || hasProgress)) { val label = displayTitle(LocalContext.current, episode.title)
        val s = episode.season ?: 0
        val e = episode.episode ?: 0
        val fmt = stringResource(R.string.season_episode_format, s, e)
        StartOverRedesignDialog(label, fmt, onDismiss = { isShuffleSelected = false; optionsDismissCount++ }, includeWatched, { isShuffleSelected = false; optionsDismissCount++; onPlayManually() }, hasProgress, { isShuffleSelected = false; optionsDismissCount++; onStartFromBeginning() }) }
}

@Composable
fun ShuffleLoadingPlaceholder(shape: Shape, modifier: Modifier = Modifier) {
    val palette = LocalAppColors.current
    Column(
        modifier
            .width(360.dp)
            .height(230.dp)
            .background(palette.surface, shape)
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            Modifier
                .width(160.dp)
                .height(18.dp)
                .background(palette.placeholder, shape)
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing),
            verticalAlignment = Alignment.Top
        ) {
            repeat(3) {
                Spacer(
                    Modifier
                        .width(72.dp)
                        .height(LayoutTokenDefaults.tokens.chipHeight)
                        .background(LocalAppColors.current.placeholder, shape)
                )
            }
        }
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(palette.placeholder, shape)
        )
        Spacer(
            Modifier
                .width(120.dp)
                .height(LayoutTokenDefaults.tokens.lineHeight)
                .background(palette.placeholder, shape)
        )
    }
}
