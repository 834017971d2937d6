package app.search

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home.LibraryButtonContent
import app.ui.MetaDetailsViewModel
import app.ui.OnMarkSeasonUnwatched
import app.ui.OnMarkSeasonWatched
import app.ui.SeasonSelectedEvent
import com.manitux.nuviotv.R

/**
 * The content of the detail route ("detail/{itemId}/{itemType}?addonBaseUrl=...", kind 1): the
 * title's view model, kept by the route's back stack entry, loads the title from the addons with
 * the route's arguments. Until the detail screen's list (app.ui.MetaDetailsContent and the
 * DetailComponents sections) is in the build, the screen stands in its plainest form: the title,
 * its library button, the seasons, the selected season's episodes with its watched marks, and the
 * title's comments; or why it could not be loaded.
 */
class DetailRouteContent(
    val navController: m5.n0_2,
    val parentController: m5.n0_2,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val viewModel: MetaDetailsViewModel = hiltViewModel(entry as NavBackStackEntry)
        val state = viewModel.uiState.collectAsState().value
        val meta = state.meta
        if (meta == null) {
            state.error?.let { Text(it) }
            return Unit
        }
        Text(meta.name)
        Button(onClick = { viewModel.toggleLibrary() }) { LibraryButtonContent(false, state.isInLibrary) }
        for (season in state.seasons) {
            Button(onClick = { viewModel.onEvent(SeasonSelectedEvent(season)) }) { Text(stringResource(R.string.episodes_season, season)) }
        }
        if (state.episodes.isNotEmpty()) {
            val season = state.selectedSeason
            Button(onClick = { viewModel.onEvent(OnMarkSeasonWatched(season)) }) { Text(stringResource(R.string.episodes_mark_season_watched)) }
            Button(onClick = { viewModel.onEvent(OnMarkSeasonUnwatched(season)) }) { Text(stringResource(R.string.episodes_mark_season_unwatched)) }
        }
        for (episode in state.episodes) {
            val watched = (episode.season to episode.episode) in state.watchedEpisodes
            Button(onClick = { viewModel.toggleEpisodeWatched(episode) }) {
                Text(stringResource(R.string.season_episode_format, episode.season ?: 0, episode.episode ?: 0, episode.title.orEmpty()) + if (watched) " ✓" else "")
            }
        }
        if (state.traktComments.isNotEmpty()) Text(stringResource(R.string.detail_comments_title))
        for (comment in state.traktComments) Text(comment.comment)
        return Unit
    }
}
