/*
 * Runs one of two suspending meta loads, chosen by the variant number. Variant 0 returns the first
 * non-pending repository result for the given type and id. Any other variant marks episodes as
 * loading in the player UI state, waits for the first meta result the filter accepts, and then
 * writes back either the sorted episodes, seasons and chosen season, or the error message. Each
 * state write is a compare-and-set retry loop, so a concurrent update is re-read instead of lost.
 */
package app.player

import app.ui.LibraryComparator
import app.ui.MultiStateLambda
import com.sysalin.tv.domain.model.Meta
import app.data.MetaError as LoadFailure
import app.data.MetaLoading as LoadPending
import app.data.MetaLoaded as LoadSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import metadata.MetaFlows

class MetaDetailsLoader(
    private val viewModel: PlayerViewModel,
    private val metaId: String,
    private val metaType: String,
    private val variant: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (variant) {
            0 -> viewModel.metaRepository.observe(metaType, metaId, null).first { it !is LoadPending }
            else -> {
                val flow = viewModel.uiState
                var prev: PlayerUiState
                var next: PlayerUiState
                // Retries until no other writer changed the state between read and write; clearing
                // episodesError drops an error left by an earlier attempt.
                do {
                    prev = flow.value
                    next = prev.copy(isLoadingEpisodes = true, episodesError = null)
                } while (!flow.compareAndSet(prev, next))

                val flow2 = MetaFlows.observeMeta(
                    viewModel.metaRepository,
                    metaType,
                    metaId
                )
                val transform = MultiStateLambda(24)
                val result = flow2.first { transform(it) as Boolean }

                if (result is LoadSuccess) {
                    val meta = result.data as Meta
                    val videos = meta.videos.sortedWith(LibraryComparator(LibraryComparator(VideoComparator(0), 24), 25))
                    MetaSeasonUpdater.applyMeta(viewModel, meta)
                    var selectedSeason = viewModel.selectedSeason
                    val allSeasons = videos.mapNotNull { it.season }.distinct().sorted()
                    val requestedSeason = viewModel.providedSeason
                    // An externally provided season wins only if the meta has it; otherwise a
                    // still-valid current selection is kept, else the lowest positive season, else
                    // the lowest season, else 1. Example: seasons [0, 2, 3] with nothing provided
                    // or selected gives 2.
                    if (requestedSeason != null && allSeasons.contains(requestedSeason)) {
                        selectedSeason = viewModel.providedSeason
                    } else if (selectedSeason == null || !allSeasons.contains(selectedSeason)) {
                        // Prefer the first regular season over specials (season 0)
                        selectedSeason = allSeasons.firstOrNull { it > 0 } ?: allSeasons.firstOrNull() ?: 1
                    }
                    val season = selectedSeason ?: 1
                    // Videos without a season are compared as -1, so they stay out of the filtered
                    // list for any non-negative season.
                    val filteredVideos = videos.filter { (it.season ?: -1) == season }.sortedWith(LibraryComparator(VideoComparator(1), 26))
                    do {
                        prev = flow.value
                        next = prev.copy(
                            isLoadingEpisodes = false, episodes = videos, allSeasons = allSeasons, selectedSeason = season,
                            filteredEpisodes = filteredVideos
                        )
                    } while (!flow.compareAndSet(prev, next))
                } else if (result is LoadFailure) {
                    do {
                        prev = flow.value
                        next = prev.copy(isLoadingEpisodes = false, episodesError = result.message)
                    } while (!flow.compareAndSet(prev, next))
                } else if (result != LoadPending) {
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
    }
}
