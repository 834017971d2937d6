package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import com.sysalin.tv.domain.model.Subtitle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.data.local.LibassRenderType
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.runtime.DisposableEffectResult
import app.ui.DispatchLambda
import app.party.WatchPartyOverlay
import app.ui.settings.restartGroup
import app.ui.ComposeBlockLambda
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The player route's screen in its plainest form until the player's own screen (its overlay and
 * panels) is in the build: the video surface, the addons' subtitles for the video (in the subtitle dialog; each a button
 * that shows it), the skip of a part that Anime-Skip marks, the title, the stream, the loading state or where playback stands, any error,
 * at an episode's end the next episode, and at the end of a title with none the post-play screen's recommendation. Its restart
 * block is the first commit's app.home.SwitchingFunction2 kind 6.
 */
@Suppress("UNUSED_PARAMETER")
fun PlayerHostContent(host: PlayerHost, composer: h1.o_2?, changed: Int,
                      onNextEpisode: (String?, Int?, Int?, Boolean, Boolean) -> Unit = { _, _, _, _, _ -> },
                      onOpenRecommendation: (PostPlayRecommendation) -> Unit = {}, onBack: () -> Unit = {}) =
    (currentComposer as app.state.Composer).restartGroup(app.home.SwitchingFunction2(host, 6)) {
    val state = host.uiState.collectAsState().value
    // While the screen's lifecycle is paused, so is playback (app/ui/DispatchLambda kind 28 registers LifecycleHandler kind 1).
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) { DispatchLambda(lifecycleOwner, host, 28)(this) as DisposableEffectResult }
    // The remote's keys (app.ui.UiContentLambda kind 0), while it plays and no panel or dialog is open: select and play/pause
    // pause it (paused, which a pick of the controls' play renews), left and right seek by a step that grows while the key is
    // held (seekDelta, each press counted in seekRequests); up and down show the controls, which this screen always shows.
    val paused = remember(state.isPaused) { mutableStateOf<Any?>(state.isPaused) }
    val seekDelta = remember { mutableLongStateOf(0L) }
    val seekRequests = remember { mutableIntStateOf(0) }
    val takesKeys = !state.showSubtitleDialog && !state.showAudioDialog && !state.showSourcesPanel && !state.showEpisodesPanel &&
        !state.showSubtitleStylePanel && !state.showSubtitleDelayOverlay && !state.showPostPlay && !state.showPlaybackInfoOverlay && !state.showSpeedPanel
    val keys = app.ui.UiContentLambda(0, mutableStateOf<Any?>(app.ui.PlayerControlsState(takesKeys, state.isPlaying)), paused,
        remember { mutableStateOf<Any?>(true) }, seekDelta, seekRequests)
    // Before them, the first commit's app.ui.KeyEventLambda (its player case): Back or Escape leaves the player on key-up
    // through app.home.TrailerPlaybackLambda kind 2, once: it pauses and hands the video, its season and episode and whether it
    // is finished to the route's PlaybackLaunchHandler ([onNextEpisode]): a finished title opens its details, else its streams.
    // The captions key plays or pauses while the controls show. Nothing here syncs addons or flags a select.
    val addonSync = remember { mutableStateOf(AddonSyncState()) } as app.state.k1_2<*>
    val playerState = mutableStateOf(state) as app.state.k1_2<*>
    val leave = app.home.TrailerPlaybackLambda(host, onNextEpisode, false,
        remember { mutableStateOf(false) } as app.state.k1_2<*>, addonSync, playerState)
    val backKeys = app.ui.KeyEventLambda(leave, host.viewModel, remember { mutableStateOf<Any?>(false) } as h1.k1_2<Any?>,
        addonSync, playerState, 1)
    Box(Modifier.onPreviewKeyEvent { backKeys(it) as Boolean }
        .onKeyEvent { keys(it.nativeKeyEvent.keyCode, it.nativeKeyEvent.action, it.nativeKeyEvent.repeatCount) as Boolean })
    LaunchedEffect(paused.value) { if (paused.value != state.isPaused) host.dispatch(PlayPauseAction) }
    LaunchedEffect(seekRequests.intValue) {
        if (seekRequests.intValue > 0) host.exoPlayer?.let { it.seekTo((it.currentPosition + seekDelta.longValue).coerceAtLeast(0L)) }
    }
    // The subtitles keep above the controls: the offset from the bottom that the controls report (onOffset), none while they
    // are gone (the first commit's resolveOverlayInset; no line names its three other overlays).
    val controlsOffset = remember { mutableFloatStateOf(0f) }
    PlayerSurface(host.exoPlayer, host.viewModel, false, !state.isLoading, state.aspectMode, false, true, true,
        LibassRenderType.CUES, state.subtitleStyle, resolveOverlayInset(state.showPostPlay, true, controlsOffset.floatValue, 0f, false, 0f,
            false, 0f, false, 0f), app.ui.BoundFunction(host), x1.n_2.b, composer ?: currentComposer, 0)
    // With mpv, its surface: handed to the host while it shows and taken back when it goes (app.ui.DispatchLambda kind 25);
    // each layout applies the aspect mode (kind 26).
    if (state.playerEngine == com.sysalin.tv.data.local.PlayerEngine.MVP_PLAYER) {
        val mpvSurface = remember { mutableStateOf<ContinueWatchingItem?>(null) }
        val aspectMode = remember { mutableStateOf(state.aspectMode) }.apply { value = state.aspectMode }
        androidx.compose.ui.viewinterop.AndroidView(factory = { ContinueWatchingItem(it) }) { mpvSurface.value = it }
        mpvSurface.value?.let { surface ->
            DisposableEffect(host, surface) { DispatchLambda(host, surface, 25)(this) as DisposableEffectResult }
            DisposableEffect(surface) { DispatchLambda(surface, aspectMode, 26)(this) as DisposableEffectResult }
        }
    }
    // The subtitle layer over the video (InfoLambda variant 1): an ASS/SSA subtitle goes to the libass renderer.
    InfoLambda(host, mutableStateOf<PlayerUiState?>(state) as h1.k1_2<PlayerUiState?>, 1).invoke(null, composer ?: currentComposer, 0)
    // The subtitle dialog (the first commit's PlayerOverlayContent), opened from the controls (PlaybackCoroutine step 9): the
    // languages and the addons' subtitles for the video; a pick shows the subtitle and closes it. No style items are handed to it; its style section
    // shows the subtitle delay, whose reset (ResetButtonItem) sets it back to 0.
    if (state.showSubtitleDialog) {
        val picked = remember { mutableStateOf<Any?>(null) }
        val closeDialog = { (picked.value as? Subtitle)?.let { host.viewModel.selectAddonSubtitle(it) }; host.viewModel.playerMenu.showSubtitleMenu.value = false }
        Column {
            PlayerOverlayContent(true, state.selectedSubtitle?.lang.orEmpty(), host.viewModel.contentId.orEmpty(), remember { mutableStateOf("") },
                state.addonSubtitles, remember { mutableStateOf(state.selectedSubtitle?.id) }, remember { mutableStateOf<String?>(null) },
                remember { mutableStateOf(0) }, remember { mutableStateOf(false) }, remember { mutableStateOf<String?>(null) },
                state.addonSubtitles.map { it.lang }.distinct(), remember { mutableStateOf("") }, remember { mutableStateOf(0) },
                rememberLazyListState(), remember { mutableStateOf<String?>(null) }, remember { mutableStateOf<Any?>(null) }, true, false,
                remember { mutableStateOf(0) }, remember { mutableStateOf<Any?>(null) }, emptyMap<Any, Any>(), rememberLazyListState(),
                remember { mutableStateOf<Any?>(null) }, emptyMap<Any, Any>(), true, picked, remember { mutableStateOf<Any?>(null) },
                state.currentStreamName.orEmpty(), closeDialog, emptyList<Any>(), host.viewModel.enabledAddonIds.toList(), emptyList<Any>(),
                state.contentType.orEmpty(), state.title, remember { mutableStateOf<Any?>(null) }, true, rememberLazyListState(), emptyMap<Any, Any>(),
                remember { mutableStateOf<Any?>(null) }, state.subtitleStyle, "", {}, {}, 0, mutableStateOf<Any?>(state.subtitleDelayMs),
                remember { mutableStateOf<Any?>(null) }, { _: Any? -> host.viewModel._uiState.update { it.copy(subtitleDelayMs = 0L) }; applySubtitleDelay(host.viewModel, 0L) }).invoke(this)
        }
    }
    // The skip of an episode's part that Anime-Skip marks (the first commit's skip button label, ComposeBlockLambda's second layout).
    if (state.showSkipButton) Button(onClick = { host.viewModel.skipActiveSegment() }) {
        // Each segment starts the button's focus and progress-hidden flags and its progress over (the first commit's ResumableLambda kind 13).
        val focused = remember { mutableStateOf(false) }
        val progressHidden = remember { mutableStateOf(false) }
        val progress = remember { app.animation.Animatable(0f) }
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(state.activeSkipSegment, block = app.coroutines.ResumableLambda(progress, focused, progressHidden, null, 13) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        Column { ComposeBlockLambda(false, false, state.contentType == "movie", focused, mutableStateOf(state.activeSkipSegment),
            progressHidden, progress).invoke(this) }
    }
    // The sources panel (the first commit's streamSourcesPanel): the addons' streams for the video (StreamLoadJob); a pick plays.
    // It shows a hundred at first; its list's end shows the next hundred (the first commit's app.player.ActionRunner kind 9).
    if (state.showSourcesPanel) streamSourcesPanel(state, PlayerViewModel.streamFirstItemFocusRequester,
        { host.viewModel._uiState.update { it.copy(showSourcesPanel = false) } }, { host.viewModel.openSourcesPanel(true) },
        { host.viewModel.selectSourceAddon(it) }, { host.viewModel.selectSource(it) }, ActionRunner(host, 9))
    // The watch party's overlay: a party started here is around what plays; what the party watches elsewhere.
    host.viewModel.partyManager.currentMedia = host.viewModel.buildRequest()
    WatchPartyOverlay(host.viewModel.partyManager, composer ?: currentComposer, 0)
    // The party panel (the first commit's PartyPanel), opened from the controls: its five actions are the first commit's
    // ActionRunner kinds 1-5 (the party takes what plays here; the ones after it close the panel, 2 and 3 then resync);
    // the value callbacks the host's settings (the first commit's app.ui.BoundFunction kinds 11/12: who controls, sharing) and the
    // party's media; Back closes it.
    if (state.isPartyPanelVisible) {
        val manager = host.viewModel.partyManager
        val partyState = manager.partyState.collectAsState().value
        val me = manager.buildParticipantInfo()
        // Above its controls, the party's list (app.ui.ScreenLambda kind 7): its actions (the invite; watching with the party lines
        // this player up with it again), its members and, for the host, its settings.
        partyState.party?.let { party -> g0.LazyList.compose(null, null, app.ui.ScreenLambda(7, remember { FocusRequester() }, party,
            { _: Any? -> manager.resyncSession() }, manager), composer ?: currentComposer) }
        app.party.PartyPanel(partyState, app.party2.PartyProfile(me.displayName, me.avatarUrl, me.avatarColor), host.viewModel.buildRequest(),
            partyState.party?.isHost == true, partyState.party?.canControl == true, manager.watchPartyEnabled.collectAsState().value, manager::createParty,
            ActionRunner(host, 1), ActionRunner(host, 2), ActionRunner(host, 3), ActionRunner(host, 4), app.ui.BoundFunction(manager, 11) as (Any?) -> Unit,
            app.ui.BoundFunction(manager, 12) as (Any?) -> Unit, { manager.publishMedia(it as app.party2.PartyMedia, 0) }, state.partyBehindMs,
            { host.viewModel.closePartyPanel() }, ActionRunner(host, 5), Modifier, (composer ?: currentComposer) as app.state.Composer, 0)
    }
    // What the party sync tells this player (its showPartyMessage: caught up again) and, while this player is out of sync
    // with the party, how far behind it is (the sync loop's partyBehindMs).
    if (state.isPartyMessageVisible) state.partyMessage?.let { Text(it) }
    if (state.partyOutOfSync) state.partyBehindMs?.let { Text(stringResource(R.string.party_behind, app.coroutines.formatDuration(it))) }
    Text(state.title)
    state.currentStreamName?.let { Text(it) }
    if (state.isLoading) {
        // The loading overlay (InfoLambda variant 0) reads the state that the screen collects.
        InfoLambda(host, mutableStateOf<PlayerUiState?>(state) as h1.k1_2<PlayerUiState?>, 0).invoke(null, composer ?: currentComposer, 0)
    }
    // A playback error, with the first commit's two buttons (app.ui.LambdaDispatcher kind 4): retry starts the session over
    // (PlayerEventDispatcher mode 4); close takes the message away.
    (state.error ?: state.errorMessage)?.let {
        Text(it)
        app.ui.LambdaDispatcher(remember { FocusRequester() }, remember { FocusRequester() }, PlayerEventDispatcher(host, 4),
            { host.viewModel._uiState.update { s -> s.copy(error = null, errorMessage = null, showErrorDialog = false) } }, x1.n_2.b, 0)
            .invoke(composer ?: currentComposer, 0)
    }
    // The controls, whose callbacks the first commit's AnimatedPlayerOverlay builds (PlayerControls: the seek bar, play
    // while paused, the sources, the handover to a video player app, a media server's retry); they go while the post-play
    // screen shows. The controls show no back of their own: the route's back leaves the player.
    AnimatedVisibility(visible = !state.showPostPlay) {
        AnimatedPlayerOverlay(remember { FocusRequester() }, remember { FocusRequester() }, host, mutableStateOf(state),
            mutableStateOf(state.currentStreamName), false, remember { FocusRequester() }, remember { FocusRequester() }, remember { FocusRequester() },
            {}, mutableStateOf(true), mutableStateOf(false), mutableStateOf(true), host.viewModel.partyManager.partyState.collectAsState(),
            remember { mutableStateOf(false) }, mutableStateOf(false), mutableStateOf(false), controlsOffset).invoke(this)
    }
    // The menu, opened by the captions key while the controls are hidden (MenuAction): the first commit's
    // app.library.ui.LibraryTabContentLambda kind 2 over what plays (its title and episode, where it stands, whether it plays or
    // buffers); its next opens the next episode's streams.
    if (state.isMenuVisible) {
        val params = host.viewModel.playbackParams.collectAsState().value
        app.library.ui.LibraryTabContentLambda(host, mutableStateOf(app.playback.PlaybackItem(state.title, state.currentEpisodeTitle)),
            { _: Any? -> state.nextEpisode?.let { onNextEpisode(it.videoId, it.season, it.episode, false, false) } },
            mutableStateOf(app.playback.PlaybackProgress(params.currentPositionMs, params.durationMs)), mutableStateOf(state.isPlaying),
            mutableStateOf(state.isBuffering), mutableStateOf(state))(null)
    }
    // The episodes panel, opened from the controls: the seasons (the first commit's SeasonHeaderCard; a pick is its
    // OnEpisodeSeasonSelected) and the season's episodes, the first commit's video rows (app.ui.CollectionContentLambda kind 0:
    // the one playing marked, else the first taking the focus; each labelled by UiContentRenderer kind 0); a pick opens its streams.
    if (state.showEpisodesPanel) {
        val seasonsState = rememberLazyListState()
        val episodesState = rememberLazyListState()
        val playingFocus = remember { FocusRequester() }
        val firstFocus = remember { FocusRequester() }
        LazyRow(state = seasonsState) {
            items(state.allSeasons) { season ->
                Button(onClick = { host.viewModel.handleEvent(OnEpisodeSeasonSelected(season)) }) {
                    Column { SeasonHeaderCard(season, false, mutableStateOf(season == state.selectedSeason)).invoke(this) }
                }
            }
        }
        val episodes = state.filteredEpisodes
        val onEpisode = { video: Any? ->
            host.viewModel._uiState.update { it.copy(showEpisodesPanel = false) }
            (video as com.sysalin.tv.domain.model.Video).let { onNextEpisode(it.id, it.season, it.episode, false, false) }
        }
        // The list is the first commit's app.ui.ClosureDispatcher kind 1: its rows keyed by the video's id.
        @Suppress("UNCHECKED_CAST")
        LazyColumn(state = episodesState, content = app.ui.ClosureDispatcher(episodes, state.currentVideoId, playingFocus, firstFocus,
            onEpisode, 1) as androidx.compose.foundation.lazy.LazyListScope.() -> Unit)
        // As the panel opens and a season is picked, the first commit's app.ui.PlaylistLoader kind 0 scrolls to the season and
        // the episode playing, then focuses that episode, else the season's first.
        LaunchedEffect(state.selectedSeason, episodes) {
            app.ui.PlaylistLoader(state.selectedSeason, state.currentVideoId, episodes, playingFocus, firstFocus, state.allSeasons,
                seasonsState, episodesState)(this)
        }
    }
    // The subtitle style panel (app.home.UiLambda kind 6: PlayerSidePanel), opened from the controls; under it the colours: each
    // for the outline (the first commit's DelayChangeAction kind 0, which turns the outline on) and for the background (kind 1,
    // keeping its opacity), and the background's opacity ten points less or more (VolumeStepAction kinds 0, 1).
    if (state.showSubtitleStylePanel) {
        app.home.UiLambda(6, mutableStateOf(state) as h1.k1_2<*>, remember { FocusRequester() },
            { host.viewModel._uiState.update { it.copy(showSubtitleStylePanel = false) } }, host.viewModel).invoke(null, composer ?: currentComposer, 0)
        val style = state.subtitleStyle
        val onEvent: (PlayerEvent) -> Unit = { host.viewModel.handleEvent(it) }
        for (kind in 0..1) app.ui.settings.SUBTITLE_COLORS.forEach { (name, argb) ->
            Button(onClick = DelayChangeAction(style, onEvent, e2.g0_2.c(argb), kind) as () -> Unit) { Text(if (kind == 0) "Outline $name" else "Background $name") }
        }
        val opacity = ((style.subtitleBackgroundColor ushr 24) * 100 + 127) / 255
        Text("${stringResource(R.string.sub_opacity)}: $opacity%")
        for (kind in 0..1) Button(onClick = VolumeStepAction(opacity, onEvent, e2.g0_2.c(style.subtitleBackgroundColor), kind) as () -> Unit) {
            Text(if (kind == 0) "-10%" else "+10%")
        }
    }
    // The playback speed sheet (the first commit's PlayerSpeedSheetContent mode 0: a PlaybackSpeedCardContent card a speed, the one
    // playing marked), opened from the controls: a pick plays at that speed (the party's sync hands it on) and closes the sheet.
    // With the speed remembered across videos, the pick is the settings' playback speed (persistFloatUpdate) that the next video starts at.
    val settingsModel = androidx.hilt.navigation.compose.hiltViewModel<app.ui.settings.DataSource2>()
    if (state.showSpeedPanel) PlayerSpeedSheetContent(rememberLazyListState(), state.playbackSpeed, { speed: Any? ->
        host.viewModel.setSpeed(speed as Float)
        host.viewModel._uiState.update { it.copy(playbackSpeed = speed, showSpeedPanel = false) }
        if (host.viewModel.playerSettings.rememberPlaybackSpeedAcrossVideos) host.viewModel.scope.launch { app.ui.persistFloatUpdate(settingsModel, speed) }
    }, app.ui.settings.PLAYBACK_SPEEDS).invoke(composer ?: currentComposer, 0)
    // The stream info overlay (the first commit's StreamInfoOverlay), opened from the controls: what streamInfo gathers of the
    // stream playing; its Back closes it. With the player stats HUD on (showStatsOverlay), its centre key hides and shows the HUD.
    val hudHidden = remember { mutableStateOf(false) }
    StreamInfoOverlay(state.showPlaybackInfoOverlay, { host.viewModel._uiState.update { it.copy(showPlaybackInfoOverlay = false) } },
        host.viewModel.streamInfo(state), state.showStatsOverlay, hudHidden.value, { hudHidden.value = !hudHidden.value })
    // The subtitle delay's sync overlay (app.ui.UiContentLambda kind 2: its earlier and later steps), opened from the controls.
    AnimatedVisibility(visible = state.showSubtitleDelayOverlay) {
        app.ui.UiContentLambda(2, mutableStateOf<Any?>(state), remember { mutableStateOf<Any?>(SyncAction.RESET) }, host.viewModel,
            remember { FocusRequester() }, remember { FocusRequester() }).invoke(this, composer ?: currentComposer, 0)
    }
    // The audio panel (app.home.UiLambda kind 5: PlayerTrackPanel), opened from the controls.
    if (state.showAudioDialog) app.home.UiLambda(5, mutableStateOf(state) as h1.k1_2<*>, remember { FocusRequester() }, remember { FocusRequester() },
        host.viewModel).invoke(null, composer ?: currentComposer, 0)
    // At an episode's end the next one is offered: the auto-play card (EpisodeInfoContent) and the next episode's card, whose
    // click opens its streams (onNextEpisode, the route's PlaybackLaunchHandler).
    state.nextEpisode?.takeIf { state.showNextEpisodeCard }?.let { next ->
        val openNext = { onNextEpisode(next.videoId, next.season, next.episode, false, false) }
        AnimatedContentRenderer(false, openNext, {}).invoke(null, AutoPlay(next), composer ?: currentComposer, 0)
        PlaybackCommand.show(next, openNext, {}, x1.n_2.b, composer ?: currentComposer, 0)
    }
    state.postPlayRecommendations.firstOrNull()?.takeIf { state.showPostPlay }?.let {
        PostPlayScreen(host, it, onOpenRecommendation, composer ?: currentComposer)
    }
}

/**
 * What the stream info overlay shows of the stream playing: its addon and name, its file, the video's format (as the
 * player's listener keeps it), the audio track picked, the subtitle shown, the engine and the media server.
 */
fun PlayerViewModel.streamInfo(state: PlayerUiState): StreamInfoData {
    val audio = state.audioTracks.getOrNull(state.selectedAudioTrackIndex)
    val subtitle = state.selectedSubtitle
    return StreamInfoData(addonName, addonLogo, state.currentStreamName, streamDescription, fileName, videoSize, videoCodecs ?: videoMimeType,
        videoWidth.takeIf { it > 0 }, videoHeight.takeIf { it > 0 }, state.frameRate.takeIf { it > 0f }, videoBitrate.takeIf { it > 0 }, null,
        audio?.codecLabel, audio?.channelCount?.toString(), audio?.sampleRate, audio?.language,
        subtitle?.id, null, subtitle?.lang, subtitle?.addonName, state.playerEngine.name, serverType)
}

internal fun formatTime(ms: Long): String {
    val seconds = ms / 1000L
    return if (seconds >= 3600L) "%d:%02d:%02d".format(seconds / 3600L, seconds / 60L % 60L, seconds % 60L)
    else "%d:%02d".format(seconds / 60L, seconds % 60L)
}

/** The display mode that frame-rate matching switched to is given back when the route closes. */
fun PlayerHost.resetDisplayOverrides() {
    viewModel.frameRateMatched = false
    viewModel.frameRateSwitchPending = false
    viewModel._uiState.update { it.copy(frameRateMatchingActive = false) }
}
