package app.search

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.navigation.VideoSaveInvoker
import app.navigation.VideoSaveReference
import app.navigation.VideoRecordWriter
import app.ui3.ContextView
import app.ui.CommentsMode
import app.ui.MetaDetailsViewModel
import app.ui.MetaDetailsScreenContent
import app.ui.selectVideoToPlay
import app.ui.metaPreviewList
import app.ui.CommentOverlayContent
import app.ui.PreviewItemClickHandler
import app.ui.ToggleAction3
import app.state.IntState
import androidx.compose.runtime.remember
import app.navigation.NavigationAction
import app.navigation.TmdbBrowseUrls
import app.ui.DetailComponents
import com.sysalin.tv.domain.model.ContentType
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.ui.OnCommentSelected
import app.ui.DetailEventHandler
import app.ui5.RatingsRow
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.RandomEpisodePicker
import com.sysalin.tv.domain.model.Video
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The content of the detail route ("detail/{itemId}/{itemType}?addonBaseUrl=...", kind 1): the
 * title's view model, kept by the route's back stack entry, loads the title from the addons with
 * the route's arguments. Until the detail screen's list (app.ui.MetaDetailsContent and the
 * DetailComponents sections) is in the build, the screen stands in its plainest form: the title
 * with its year, runtime, genres and description, its PrivaVia ratings,
 * its play and library buttons, its cast (each in its card), from TMDB more like this and the title's collection (each
 * a DetailComponents metaPreviewList row) and its networks and companies (CompanyRowSection), the seasons, episode shuffle (the profile's saved choice first), the selected season's episodes
 * (each plays, or is marked watched) and the title's comments (one opens in full); or why it could
 * not be loaded. Play opens the stream route. A media server's library ("srv1:" id of type "collection") shows its titles instead
 * (NavDestinations.HomeContent).
 */
class DetailRouteContent(
    val navController: m5.n0_2,
    val parentController: m5.n0_2,
    val kind: Int,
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
        val meta = state.meta
        if (meta == null) {
            state.error?.let { Text(it) }
            return Unit
        }
        // Episode shuffle plays a random episode of the series: an unwatched one, or any; a pick is saved as the
        // profile's choice before it plays.
        val picker = RandomEpisodePicker(meta, state.watchedEpisodes, state.episodeProgressMap)
        val shuffle = { includeWatched: Boolean ->
            picker.pick(includeWatched)?.let { video ->
                viewModel.viewModelScope.launch {
                    viewModel.saveShuffleSettings(EpisodeShuffleSettings(includeWatched = includeWatched))
                    playVideo(meta, video, VideoSaveReference(14, navController, VideoRecordWriter::class.java, "saveVideo", "saveVideo", 0))
                }
            }
            Unit
        }
        // The hero (MetaDetailsScreenContent restarts ItemRowLayout.render): the title and its facts, play (a movie
        // from its own streams, a series from its next episode's), a series' shuffle (the profile's saved choice),
        // the library button and a film's watched button.
        MetaDetailsScreenContent(meta, null, null, { playVideo(meta, selectVideoToPlay(meta, null, state.episodes)) },
            false, { shuffle(state.shuffleSettings.includeWatched) }, state.episodes.isNotEmpty(),
            { viewModel.toggleMovieWatched() }.takeIf { meta.type == ContentType.MOVIE }, null, state.isMovieWatched,
            state.isLoadingRatings, {}, state.isInLibrary, { viewModel.toggleLibrary() }, false,
            state.shuffleSettings, false, {}, null, false, state.privaViaRatings, meta.cast, false, null, false, false, null, 0, {}, {},
            { navController.popBackStack() }, { _: Any? -> }, 0).invoke(currentComposer, 0)
        // Its PrivaVia ratings, in the settings' order.
        state.privaViaRatings?.let { RatingsRow.render(it, null, 0, state.ratingSources, 0f, currentComposer, 0, 0) }
        // A card's click goes through the first commit's PreviewItemClickHandler: kind 1 opens a title of the collection,
        // kind 2 a cast member's page (as crew for a director, writer or creator), kind 3 a title of more like this.
        val list = rememberLazyListState()
        val places = remember { List(3) { h1.r1_2(0) } }
        val states = remember { List(7) { h1.i_2.s(null) } }
        fun onSelect(kind: Int, onItemSelected: (Any?, Any?, Any?) -> Unit) = PreviewItemClickHandler(onItemSelected, entry, list, places[0],
            places[1], states[0], places[2], states[1], states[2], states[3], states[4], states[5], states[6], kind)
        val openTitle = NavigationAction(navController, 8)
        // The cast, each in its card (CastMemberItem restarts Launcher.render); a member that TMDB knows opens their page.
        for (member in meta.cast) {
            app.ui.CastMemberItem(member, androidx.compose.ui.Modifier, 120.dp, 160.dp,
                { onSelect(2, NavigationAction(navController, 0))(member) }, {}, 0).invoke(currentComposer, 0)
        }
        // More like this (TMDB's recommendations): the detail screen's row of poster cards; a card opens its title.
        metaPreviewList(
            items = state.list, listState = rememberLazyListState(), cardCornerRadius = 12.dp, upFocusRequester = FocusRequester.Default,
            rowFocusRequester = null, focusItemId = null, rowIndex = 0, restoreFocus = false, lastFocusedItemId = null,
            onItemFocused = null, onRowFocused = null, onItemLongClick = null,
            onItemClick = { onSelect(3, openTitle)(it) },
            onItemFocusedIndex = null, onFocusedItemIdChanged = null, scrollStateKey = "more_like_this",
        )
        // The collection the title belongs to, as a row of its titles.
        state.collection?.let { collection ->
            metaPreviewList(
                items = collection.items, listState = rememberLazyListState(), title = collection.name, cardCornerRadius = 12.dp,
                upFocusRequester = FocusRequester.Default, rowFocusRequester = null, focusItemId = null, rowIndex = 1, restoreFocus = false,
                lastFocusedItemId = null, onItemFocused = null, onRowFocused = null, onItemLongClick = null,
                onItemClick = { onSelect(1, openTitle)(it) },
                onItemFocusedIndex = null, onFocusedItemIdChanged = null, scrollStateKey = "collection",
            )
        }
        // Its networks and production companies; one opens TMDB's page of its titles.
        for ((kind, title, companies) in listOf(Triple("network", R.string.detail_section_network, meta.networks),
                Triple("company", R.string.detail_section_production, meta.productionCompanies))) {
            val sourceType = if (kind == "network" || meta.type != ContentType.MOVIE) "tv" else "movie"
            DetailComponents.CompanyRowSection(stringResource(title), companies, rememberLazyListState(),
                { company -> company.tmdbId?.let { navController.navigate(TmdbBrowseUrls.buildBrowseUrl(it, kind, company.name, sourceType)) } },
                null, 0, null, {}, {}, {}, null, null, {}, kind)
        }
        // The season events go through the first commit's DetailEventHandler (its kind picks the event).
        // Each season's tab label is the first commit's SeasonActionContent (season 0 reads as the specials).
        for (season in state.seasons) {
            Button(onClick = { DetailEventHandler(viewModel, 0)(season) }) { app.ui.SeasonActionContent(season, 0)() }
        }
        if (state.episodes.isNotEmpty()) {
            val season = state.selectedSeason
            // A season whose episodes are all watched (kind 6) offers to unmark it, any other to mark it.
            if (DetailEventHandler(viewModel, 6)(season) == true) {
                Button(onClick = { DetailEventHandler(viewModel, 3)(season) }) { Text(stringResource(R.string.episodes_mark_season_unwatched)) }
            } else {
                Button(onClick = { DetailEventHandler(viewModel, 2)(season) }) { Text(stringResource(R.string.episodes_mark_season_watched)) }
            }
            Button(onClick = { DetailEventHandler(viewModel, 5)(season) }) { Text(stringResource(R.string.episodes_mark_previous_watched)) }
        }
        // The shuffle's two choices, the profile's saved choice first.
        if (state.episodes.isNotEmpty()) {
            val saved = state.shuffleSettings.includeWatched
            for (includeWatched in listOf(saved, !saved)) {
                Button(onClick = { shuffle(includeWatched) }) {
                    Text(stringResource(if (includeWatched) R.string.random_episode_include_watched else R.string.random_episode_unwatched))
                }
            }
        }
        for (episode in state.episodes) {
            val watched = (episode.season to episode.episode) in state.watchedEpisodes
            Text(stringResource(R.string.season_episode_format, episode.season ?: 0, episode.episode ?: 0) + " " + episode.title.orEmpty())
            Button(onClick = { playVideo(meta, episode) }) { Text(stringResource(R.string.episodes_play)) }
            Button(onClick = { viewModel.toggleEpisodeWatched(episode) }) {
                Text(stringResource(if (watched) R.string.episodes_mark_unwatched else R.string.episodes_mark_watched))
            }
        }
        if (state.traktComments.isNotEmpty()) Text(stringResource(R.string.detail_comments_title))
        // A series' comments are the show's or its selected season's first episode's.
        if (state.episodes.isNotEmpty()) {
            Button(onClick = { DetailEventHandler(viewModel, 8)(CommentsMode.TITLE) }) { Text(stringResource(R.string.detail_comments_mode_show)) }
            Button(onClick = { DetailEventHandler(viewModel, 8)(CommentsMode.EPISODE) }) { Text(stringResource(R.string.detail_comments_mode_episode)) }
        }
        // A comment's card hides its spoiler; the opened comment reads in full.
        for (comment in state.traktComments) {
            Button(onClick = { viewModel.onEvent(OnCommentSelected(comment)) }) {
                Text(if (comment.hasSpoilerContent) stringResource(R.string.detail_comments_spoiler_hidden) else comment.comment)
            }
        }
        // The opened comment reads in full in the comment overlay; its left and right arrows move to the list's previous and next.
        state.selectedComment?.let { comment ->
            val comments = state.traktComments
            val index = comments.indexOf(comment)
            val direction = remember { IntState(0) }
            CommentOverlayContent({ viewModel.uiState.update { it.copy(selectedComment = null) } }, index > 0, ToggleAction3(viewModel, direction, 0),
                index in 0 until comments.lastIndex, false, ToggleAction3(viewModel, direction, 1), comment, index,
                remember { FocusRequester() }, null, remember { FocusRequester() }).invoke(currentComposer, 0)
        }
        return Unit
    }

    /**
     * Opens the streams of the title, or of one of its episodes, through the first commit's VideoSaveInvoker (kind 0:
     * back returns to the detail); the shuffle's pick goes through VideoSaveReference (back does not return to it).
     */
    private fun playVideo(meta: Meta, episode: Video?, play: kotlin.jvm.functions.Function14<String, String, String, String, String?, String?, String?, Int?, Int?, String?, String?, String?, Int?, String?, Any?> =
        VideoSaveInvoker(navController as ContextView, 0)) = play(
        episode?.id ?: meta.id, meta.apiType, meta.id, meta.name, meta.poster, meta.background, meta.logo, episode?.season, episode?.episode,
        episode?.title, meta.genres.takeIf { it.isNotEmpty() }?.joinToString(" \u2022 "), meta.releaseInfo,
        io.sentry.config.a_2.B(episode?.runtime ?: meta.runtime), meta.name,
    )
}
