package app.search

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Text
import app.navigation.VideoSaveInvoker
import app.navigation.VideoSaveReference
import app.navigation.VideoRecordWriter
import app.ui3.ContextView
import app.ui.MetaDetailsViewModel
import app.ui.MetaDetailsContent
import app.ui.NoOpBoundsCallback
import app.ui.DvConversionController
import app.ui.EpisodeRectModifier
import app.ui.ContentType2
import app.ui.PlaybackViewModel
import app.ui.SettingsUiState
import app.ui.Repository
import androidx.compose.foundation.lazy.LazyColumn
import app.ui.selectVideoToPlay
import app.ui.CommentOverlayContent
import app.ui.ToggleAction3
import app.state.IntState
import androidx.compose.runtime.remember
import app.navigation.NavigationAction
import com.sysalin.tv.domain.model.ContentType
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.focus.FocusRequester
import app.ui.DetailEventHandler
import app.ui5.RatingsRow
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.resolveContentLanguage
import androidx.lifecycle.viewModelScope

/**
 * The content of the detail route ("detail/{itemId}/{itemType}?addonBaseUrl=...", kind 1): the
 * title's view model, kept by the route's back stack entry, loads the title from the addons with
 * the route's arguments. The screen is the first commit's list (app.ui.MetaDetailsContent: hero, season tabs, episodes,
 * cast or more like this, collection, comments, networks and companies), then the title's PrivaVia ratings, an episode's
 * options and the episode shuffle's dialog; or why it could
 * not be loaded. Play opens the stream route. A media server's library ("srv1:" id of type "collection") shows its titles instead
 * (NavDestinations.HomeContent). [navController] is the host the route is in (the library's detail pane has its own), the
 * streams open on [parentController], the app's host.
 */
class DetailRouteContent(
    val navController: m5.n0_2,
    val parentController: m5.n0_2,
    val kind: Int,
    val heroBackdropUrl: String? = null,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val arguments = (entry as NavBackStackEntry).arguments
        // A media server's library opened as a collection has its own screen.
        if (arguments?.getString("itemType") == "collection" && arguments.getString("itemId")?.startsWith("srv1:") == true) {
            app.navigation.NavDestinations.HomeContent(navController, entry)
            return Unit
        }
        val viewModel: MetaDetailsViewModel = hiltViewModel(entry)
        val state = viewModel.uiState.collectAsState().value
        // The route's hero backdrop (RouteScreen 11 hands it on) is the title's backdrop where its meta gives none.
        val meta = state.meta?.let { it.copy(background = it.background ?: heroBackdropUrl) }
        if (meta == null) {
            state.error?.let { Text(it) }
            return Unit
        }
        // The detail's list is the first commit's MetaDetailsContent: the hero (HeroContentItem: the title and its facts,
        // play (a movie from its own streams, a series from its next episode's), a series' shuffle (it opens the shuffle's
        // dialog), the library button and a film's watched button), the season tabs, the selected season's episodes (each
        // plays, or is marked watched), the cast or more like this (a tab row picks one when both are there), the
        // collection, the comments (one opens in full) and the networks and production companies (one opens TMDB's page
        // of its titles). A card's click goes through the first commit's PreviewItemClickHandler over the list's shared
        // states: a cast member's page (as crew for a director, writer or creator), a title of the collection or of more like this.
        val list = rememberLazyListState()
        val focus = remember { List(24) { FocusRequester() } }
        val ints = remember { List(9) { h1.r1_2(0) } }
        val states = remember { List(20) { h1.i_2.s(null) } }
        val lists = remember { List(8) { g0.e0_2() } }
        // The focused section (HERO first), the related tab shown, the shuffle's running flag and the season tabs' shown flag.
        // The route's episode to return to (returnFocusSeason and returnFocusEpisode, kept by RouteScreen in the entry's saved
        // state) is the selected one, with the episodes in view.
        val savedState = entry.savedStateHandle
        val returnFocus = { key: String -> savedState.get<Any?>(key)?.toString()?.toIntOrNull() }
        val returnTo = remember { meta.videos.firstOrNull { it.season == returnFocus("returnFocusSeason") && it.episode == returnFocus("returnFocusEpisode") } }
        val section = remember { h1.i_2.s(if (returnTo != null) ContentType2.EPISODE else ContentType2.HERO) }
        val selectedVideoId = remember { h1.i_2.s(returnTo?.id) }
        // The related tab's state starts on the cast (the first commit's SwitchFunction0 kind 2).
        val relatedTab = remember(app.ui.SwitchFunction0(PlaybackViewModel.CAST, 2)) as app.state.LazyState<Any?>
        val shuffling = remember { h1.i_2.s(false) }
        val tabsShown = remember { h1.i_2.s(true) }
        val openTitle = NavigationAction(navController, 8)
        val tabs = listOfNotNull(SettingsUiState(PlaybackViewModel.CAST).takeIf { meta.cast.isNotEmpty() },
            SettingsUiState(PlaybackViewModel.MORE_LIKE_THIS).takeIf { state.list.isNotEmpty() })
        val collection = state.collection
        val owner = entry as androidx.lifecycle.w_2
        val scope = viewModel.viewModelScope
        // The comment overlay's direction: a comment opened from the list (DispatchLambda kind 3) starts it at 0, its arrows set it.
        val commentDirection = remember { IntState(0) }
        // What Play goes to: an episode resumes when the view model offers its progress (the first commit's BoundFunction kind 0).
        @Suppress("UNCHECKED_CAST")
        val nextToWatch = state.nextToWatch(app.ui.BoundFunction(viewModel) as (com.sysalin.tv.domain.model.WatchProgress) -> Boolean)
        // The hero's play is the first commit's VideoSelectAction (kind 0): the trailer's and the hero's other states go, then the
        // picked episode plays, or a film's own id through PlayVideoAction (kind 0), which asks what the addons can play
        // (LocalStreamAddonRepository, as ContinueWatchingScreen hands it) and else only says so.
        var availability = app.streams.AddonRepository()
        app.ui5.ContinueWatchingScreen(r1.s_2(0, { c: Any?, _: Any? ->
            availability = (c as h1.o_2).j(app.ui5.LocalStreamAddonRepository) as app.streams.AddonRepository
        }, true), currentComposer as runtime.ComposerApi, 0)
        val heroReset = remember { List(7) { h1.i_2.s(false) } }
        // The hero offers a found trailer while the layout settings' detail page trailer button is on.
        val trailerButton = viewModel.cardDepthStore.trailerButtonEnabled.collectAsState(true).value
        val playId = app.ui.PlayVideoAction(availability, meta, androidx.compose.ui.platform.LocalContext.current,
            VideoSaveInvoker(parentController as ContextView, 0) as (String, String, String, String?, String?, String?, String?, Int?, Int?, String?, String?, String?, String?, String?) -> Unit,
            meta.genres.joinToString(" \u2022 "), meta.releaseInfo.orEmpty(), 0)
        val play = app.ui.VideoSelectAction(true, selectVideoToPlay(meta, nextToWatch, state.episodes), { it: Any? -> playVideo(meta, it as Video) },
            playId, meta, owner, heroReset[0], heroReset[1], heroReset[2], heroReset[3], heroReset[4], heroReset[5], heroReset[6], 0)
        // The route's D-pad key state (the first commit's Repository), kept with the list's company rows.
        val keyState = remember { Repository() }
        val content = MetaDetailsContent(state.seasons.isNotEmpty(), state.seasons, meta, state.selectedSeason, tabs.isNotEmpty(), tabs.size > 1,
            collection.isNotEmpty(), collection, state.seasons.isNotEmpty() || state.traktComments.isNotEmpty(), meta.type != ContentType.MOVIE,
            NoOpBoundsCallback(), false, false, false, nextToWatch, states[0], state.detailImdbRatingsVisibility == DetailImdbRatingsVisibility.SHOW, meta.imdbRating, state.isInLibrary, meta.id, 0, null, states[1],
            play as () -> Unit, false, { viewModel.toggleMovieWatched() }.takeIf { meta.type == ContentType.MOVIE },
            {}, state.isMovieWatched, state.isLoadingRatings, {}, { viewModel.toggleLibrary() }, state.episodes.isNotEmpty(), state.shuffleSettings,
            shuffling, scope, { _, _ -> }, focus[0], false, state.privaViaRatings,
            meta.cast, state.trailerUrl != null && trailerButton, state.isTrailerPlaying, focus[1], list, states[2], section, ints[0], ints[1], states[3], states[4], states[5], states[6], states[7],
            states[8], ints[2], ints[3], states[9], {}, { viewModel.startTrailerPlayback() }, states[10], states[11], DvConversionController(), { DetailEventHandler(viewModel, 0)(it) },
            focus[2], focus[3], focus[4], tabsShown, state.episodes, EpisodeRectModifier(section, ints[4]), {}, emptyMap(), null, emptyMap(),
            state.episodeProgressMap as Map<Any, Any>, state.watchedEpisodes as Set<Any>, emptySet(), false, state.episodeOptionsOverlayStyle, 0, { playVideo(meta, it as Video) },
            { viewModel.toggleEpisodeWatched(it as Video) }, {}, owner, {}, {}, {}, {}, {}, {}, focus[5], remember { mutableMapOf<Any, Any>() }, ints[5], states[12],
            tabs, focus[6], relatedTab, "", focus[7], state.seasons.isNotEmpty(), focus[8], false, emptyList(), lists[0], emptyList(), focus[9],
            states[13], NavigationAction(navController, 0), focus[10], state.list, lists[1], "", focus[11], states[14], openTitle, {}, emptyMap(),
            focus[12], focus[13], 0, null, lists[2], focus[14], states[15], { navController.popBackStack() }, {}, focus[15], lists[3],
            states[16], "", focus[16], false, "", focus[17], ints[6], ints[7], state.collectionName.orEmpty(), state.collectionName.orEmpty(),
            state.traktComments, state.commentsMode, focus[18], focus[19], state.commentsEpisode ?: state.episodes.firstOrNull(), state.isLoadingComments,
            state.isLoadingMoreComments, state.canLoadMoreComments, state.commentsError.orEmpty(),
            focus[20], ints[8], { DetailEventHandler(viewModel, 8)(state.commentsMode) }, { viewModel.loadMoreComments() }, { DetailEventHandler(viewModel, 8)(it) }, { DetailEventHandler(viewModel, 9)(it) },
            app.ui.DispatchLambda(viewModel, commentDirection, 3) as (Any?) -> Unit, lists[4], focus[21], lists[5],
            // A company or network opens its TMDB browse page: the first commit's navigation host's RouteScreen kind 12.
            app.navigation.RouteScreen(navController as ContextView, 12) as (Any, Any, Any, Any) -> Unit,
            states[17], keyState, focus[22], lists[6], states[18], focus[23])
        // The list's keys pass first through the first commit's KeyEventLambda (case 0), which consumes none: a D-pad direction
        // is kept in the state that EpisodeRectModifier reads (ints[4]), and a second DOWN within 280 ms scrolls the list on
        // by what is left of it (PositionSettleJob, in the screen's scope).
        @Suppress("UNCHECKED_CAST")
        val keys = app.ui.KeyEventLambda(keyState, androidx.compose.runtime.rememberCoroutineScope(), ints[4] as h1.k1_2<Any?>, list, androidx.compose.ui.platform.LocalDensity.current, 0)
        LazyColumn(modifier = p2.d_2.d(androidx.compose.ui.Modifier, keys), state = list) { content(this) }
        // While the episodes are in view, the selected episode's season is the one shown (the first commit's SlotContent kind 1);
        // then the return keys are cleared (SavedSelectionRestorer, index 1).
        androidx.compose.runtime.LaunchedEffect(section.value, selectedVideoId.value) {
            app.coroutines.SlotContent(meta, state.selectedSeason, { season: Int -> DetailEventHandler(viewModel, 0)(season) }, section, selectedVideoId, state.seasons, null)(this)
            app.navigation.SavedSelectionRestorer(savedState, 1)()
        }
        // The trailer plays in the hero through the activity's trailer player (TrailerPlayerPool, made on first use): the
        // first commit's PlaybackStarter plays its video and separate audio, and stops it once it no longer plays. Back stops it.
        val pool = currentComposer.j(app.media.TrailerLocals.LocalTrailerPlayerPool) as playback.TrailerPlayerPool?
        val context = androidx.compose.ui.platform.LocalContext.current
        val trailerLoading = remember { androidx.compose.runtime.mutableStateOf(true) }
        androidx.compose.runtime.LaunchedEffect(state.isTrailerPlaying, state.trailerUrl) {
            val player = pool?.run { player ?: if (state.isTrailerPlaying) androidx.media3.exoplayer.ExoPlayer.Builder(context).build().also { player = it } else null }
            app.ui5.PlaybackStarter(player, false, state.isTrailerPlaying, state.trailerUrl, state.trailerAudioUrl, trailerLoading).start()
        }
        androidx.activity.compose.BackHandler(state.isTrailerPlaying) { viewModel.stopTrailerPlayback() }
        // Its PrivaVia ratings, in the settings' order.
        state.privaViaRatings?.let { RatingsRow.render(it, null, 0, state.ratingSources, 0f, currentComposer, 0, 0) }
        // An episode card's long press keeps its episode in the episode state (the first commit's VideoStateAction kind 0);
        // while it holds one, the first commit's episode options show, in the detail settings' overlay style: play, its
        // watched mark, its comments (DetailEventHandler kind 9, as the comments' episode picker) and the season events
        // (kind 6: all watched, which offers to unmark the season (3), else to mark it (2); kind 5 the seasons before). Back closes them.
        (states[3].value as? Video)?.let { video ->
            val season = video.season ?: state.selectedSeason
            val close = { states[3].value = null }
            app.ui.showEpisodeOptions(episode = video, isWatched = video.episode?.let { season to it } in state.watchedEpisodes, hasArtwork = video.thumbnail != null,
                style = state.episodeOptionsOverlayStyle, isWatchToggleDisabled = false, isSeasonWatched = DetailEventHandler(viewModel, 6)(season) == true,
                hasPreviousEpisodes = state.seasons.any { it in 1 until season }, onDismiss = close, onPlay = { close(); playVideo(meta, video) },
                onOpenComments = { close(); DetailEventHandler(viewModel, 9)(video) }, hasComments = state.seasons.isNotEmpty() || state.traktComments.isNotEmpty(),
                onToggleWatched = { viewModel.toggleEpisodeWatched(video) }, onMarkSeasonWatched = { DetailEventHandler(viewModel, 2)(season) },
                onMarkSeasonUnwatched = { DetailEventHandler(viewModel, 3)(season) }, onMarkPreviousWatched = { DetailEventHandler(viewModel, 5)(season) },
                onSelect = {})
        }
        // The hero's shuffle (HeroShuffleLambda raises `shuffling`) opens the first commit's shuffle dialog (app.ui.SlotContent
        // kind 0: EpisodeShuffleDialog): a pool (the profile's saved one focused), then the drawn episode, whose play saves the
        // pool as the profile's choice and opens its streams (back does not return to it).
        if (shuffling.value == true) {
            val play: (Video) -> Unit = { playVideo(meta, it, VideoSaveReference(14, parentController, VideoRecordWriter::class.java, "saveVideo", "saveVideo", 0)) }
            val save: suspend (EpisodeShuffleSettings) -> Unit = { viewModel.saveShuffleSettings(it) }
            app.ui.SlotContent(meta, state.shuffleSettings, save as Function2<*, *, *>, state.watchedEpisodes, state.episodeProgressMap,
                { (shuffling as h1.k1_2<Any?>).value = false }, play, false, false, play, play, 0, 0).invoke(currentComposer, 0)
        }
        // The plugins' comments on the title, each a card (PluginCommentContent 0, keyed by the comment's id: MappingLambda2 28).
        val pluginComments = state.pluginComments
        if (pluginComments.isNotEmpty()) LazyColumn {
            items(pluginComments.size, { index: Int -> app.ui.MappingLambda2(28)(pluginComments[index]) }, null, app.ui.PluginCommentContent(pluginComments, 0))
        }
        // The opened comment reads in full in the comment overlay, a dialog; its left and right arrows move to the list's
        // previous and next, and its dismiss closes it (ToggleAction3's last case).
        state.selectedComment?.let { comment ->
            val comments = state.traktComments
            val index = comments.indexOf(comment)
            @Suppress("UNCHECKED_CAST") val close = ToggleAction3(viewModel, commentDirection, 2) as () -> Unit
            androidx.compose.ui.window.Dialog(close) {
                CommentOverlayContent(close, index > 0, ToggleAction3(viewModel, commentDirection, 0),
                    index in 0 until comments.lastIndex, false, ToggleAction3(viewModel, commentDirection, 1), comment, index,
                    remember { FocusRequester() }, null, remember { FocusRequester() }).invoke(currentComposer, 0)
            }
        }
        return Unit
    }

    /**
     * Opens the streams of the title, or of one of its episodes, through the first commit's VideoSaveInvoker (kind 0:
     * back returns to the detail); the shuffle's pick goes through VideoSaveReference (back does not return to it).
     */
    private fun playVideo(meta: Meta, episode: Video?, play: kotlin.jvm.functions.Function14<String, String, String, String, String?, String?, String?, Int?, Int?, String?, String?, String?, Int?, String?, Any?> =
        VideoSaveInvoker(parentController as ContextView, 0)) = play(
        episode?.id ?: meta.id, meta.apiType, meta.id, meta.name, meta.poster, meta.background, meta.logo, episode?.season, episode?.episode,
        episode?.title, meta.genres.takeIf { it.isNotEmpty() }?.joinToString(" \u2022 "), meta.releaseInfo,
        io.sentry.config.a_2.B(episode?.runtime ?: meta.runtime), meta.resolveContentLanguage(),
    )
}
