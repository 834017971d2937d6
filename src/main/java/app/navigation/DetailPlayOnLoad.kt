package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.ui.MetaDetailsViewModel
import app.ui.selectVideoToPlay

/**
 * The detail route opened to play (playOnLoad: a continue-watching card): once the title has
 * loaded, its streams open once for the episode given as the season and episode to return to (else
 * for what its play button plays), and Back returns to the detail. Without manualSelection the
 * stream list may play the first stream itself.
 */
@Composable
fun detailPlayOnLoad(navController: m5.n0_2, entry: NavBackStackEntry, season: Int?, episode: Int?, manualSelection: Boolean) {
    val viewModel: MetaDetailsViewModel = hiltViewModel(entry)
    val state = viewModel.uiState.collectAsState().value
    val meta = state.meta ?: return
    LaunchedEffect(meta.id) {
        if (entry.savedStateHandle.get<Boolean>("playedOnLoad") == true) return@LaunchedEffect
        entry.savedStateHandle.set("playedOnLoad", true)
        val video = meta.videos.firstOrNull { it.season == season && it.episode == episode } ?: selectVideoToPlay(meta, state.nextToWatch(app.ui.BoundFunction(viewModel) as (com.sysalin.tv.domain.model.WatchProgress) -> Boolean), state.episodes)
        navController.navigate(
            buildStreamRoute(
                videoId = video?.id ?: meta.id, contentType = meta.apiType, title = meta.name, poster = meta.poster,
                backdrop = meta.background, logo = meta.logo, season = video?.season, episode = video?.episode,
                year = meta.releaseInfo, contentId = meta.id, contentName = meta.name, autoplayContext = !manualSelection,
                returnToDetailOnBack = true, episodeName = video?.title,
            ),
        )
    }
}
