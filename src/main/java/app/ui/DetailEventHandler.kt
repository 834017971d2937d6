/*
 * Turns UI callbacks into view-model calls. The type fixed at construction picks one branch. Most
 * branches cast the single argument to the type they expect, wrap it in an event, pass it to
 * viewModel.onEvent and return Unit. Branch 6 instead reads the current uiState and returns a
 * Boolean, and branch 10 calls viewModel.actions.onItemSelected directly. An argument of the wrong
 * type makes the cast throw ClassCastException.
 */
package app.ui

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.Video

class DetailEventHandler(
    val viewModel: MetaDetailsViewModel,
    val type: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Types 0 to 10 each have their own branch; any other value, including a negative one,
        // falls to else and expects a String.
        when (type) {
            0 -> {
                val seasonNumber = p1 as Int
                viewModel.onEvent(SeasonSelectedEvent(seasonNumber))
                return Unit
            }

            1 -> {
                val playStream = p1 as Video
                viewModel.onEvent(CombineTransformerTwo(playStream))
                return Unit
            }

            2 -> {
                val seasonNumber = p1 as Int
                viewModel.onEvent(OnMarkSeasonWatched(seasonNumber))
                return Unit
            }

            3 -> {
                val seasonNumber = p1 as Int
                viewModel.onEvent(OnMarkSeasonUnwatched(seasonNumber))
                return Unit
            }

            4 -> {
                val video = p1 as Video
                viewModel.onEvent(CallCancelHandler(video))
                return Unit
            }
            5 -> {
                val seasonNumber = p1 as Int
                viewModel.onEvent(MarkPreviousSeasonsWatched(seasonNumber))
                return Unit
            }

            6 -> {
                // True when every episode of the season is completed or marked as watched
                val seasonNumber = p1 as Int
                // Reads uiState once, so the answer reflects that snapshot only; with no meta
                // loaded the result is false.
                val state = viewModel.uiState.value
                val meta = state.meta ?: return false
                // Episodes come from state.episodes when apiType is "other" in any letter case,
                // otherwise from meta.videos, and entries without an episode number are dropped.
                val seasonEpisodes = if (meta.apiType.equals("other", ignoreCase = true)) {
                    state.episodes
                } else {
                    meta.videos
                }.filter { it.season == seasonNumber && it.episode != null }
                // An empty season gives false rather than the vacuous true of all. Example: season
                // 2 has episodes 1 and 2, (2,1) has completed progress and (2,2) is in
                // watchedEpisodes, so the result is true; if (2,2) is in neither, it is false.
                return seasonEpisodes.isNotEmpty() && seasonEpisodes.all { video ->
                    val season = video.season
                    val episode = video.episode
                    if (season != null && episode != null) {
                        val progress = state.episodeProgressMap[season to episode]
                        progress != null && progress.isCompleted ||
                            state.watchedEpisodes.contains(season to episode)
                    } else {
                        false
                    }
                }
            }

            7 -> {
                val trailer = p1 as MetaTrailer
                viewModel.onEvent(NullableFilterMapper(trailer))
                return Unit
            }
            8 -> {
                val mode = p1 as CommentsMode
                viewModel.onEvent(CommentsModeSelectedEvent(mode))
                return Unit
            }
            9 -> {
                val transform = p1 as Video
                viewModel.onEvent(ProfileSyncer(transform))
                return Unit
            }
            10 -> {
                val item = p1 as MetaPreview
                viewModel.actions.onItemSelected(item, null)
                return Unit
            }
            else -> {
                val it = p1 as String
                viewModel.onEvent(ProfileDataStoreFactory(it))
                return Unit
            }
        }
    }
}
