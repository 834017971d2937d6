/*
 * One flow collector with five behaviours chosen by kind, where its three untyped fields are cast
 * differently for each kind. Kind 0 maps watch progress onto episodes and forwards the map. Kind 1
 * stores a page result and saves its payload for the active profile. Kind 2 and the fallback
 * branch request more items near the end of a list. Kind 3 sets a flag and a value on a change
 * event.
 */
package app.ui

import app.privavia.PrivaViaRepository
import app.state.IntValueState
import app.state.SettableState
import app.state.ValueState
import app.ui.settings.PageResult
import app.ui.settings.RowHolder
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.WatchProgress
import events.ChangeEvent
import kotlinx.coroutines.flow.FlowCollector
import profile.ProfileManager
import tmdb.TmdbEntityRail

class ProgressCollector(
    val originViewModel: Any?,
    val nextKey: Any?,
    val itemKey: Any?,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // If the kind does not match what the fields hold, the first cast fails with a
        // ClassCastException.
        when (kind) {
            0 -> {
                val downstream = originViewModel as FlowCollector<Any?>
                val progressList = value as List<WatchProgress>
                val videos = (nextKey as MetaDetailsViewModel).uiState.value.meta?.videos ?: emptyList()
                // If several entries share a videoId, associateBy keeps the last one.
                val progressByVideoId = progressList
                    .filter { it.contentId == itemKey as String? }
                    .associateBy { it.videoId }
                // Keyed by the video's (season, episode), as the episode rows read it.
                val progressByEpisode = LinkedHashMap<Pair<Int, Int>, WatchProgress>()
                // A video without numbers counts as season 1 by list position, e.g. the third video
                // becomes (1, 3); videos without progress leave gaps.
                videos.forEachIndexed { index, video ->
                    val progress = progressByVideoId[video.id]
                    if (progress != null) {
                        // When two videos resolve to the same pair, only the later video's
                        // progress remains.
                        progressByEpisode[(video.season ?: 1) to (video.episode ?: index + 1)] = progress
                    }
                }
                downstream.emit(progressByEpisode)
            }
            1 -> {
                val page = value as PageResult
                val holder = originViewModel as RowHolder
                holder.currentPage.value = page
                // The page is stored in every case, but its payload is saved only once it is
                // loaded and only while the repository's current profile is the active one.
                if (page.isLoaded &&
                    (nextKey as PrivaViaRepository).currentProfile().id ==
                    (itemKey as ProfileManager).activeProfileId.value
                ) {
                    holder.store.save(page.payload)
                }
            }
            2 -> {
                val rail = originViewModel as TmdbEntityRail
                val requestedCount = itemKey as IntValueState
                val (lastVisibleIndex, totalCount) = value as Pair<Int, Int>
                if (totalCount > 0) {
                    // With totalCount 20, an index of 16 or more counts as near the end. A
                    // requestedCount of 20 blocks a repeat request, and scrolling back below 16
                    // resets it to -1 so the next approach fires again.
                    if (lastVisibleIndex >= totalCount - 4) {
                        if (rail.hasMore && !rail.isLoading && requestedCount.intValue != totalCount) {
                            requestedCount.intValue = totalCount
                            (nextKey as (Any?, Any?) -> Any?).invoke(rail.mediaType, rail.railType)
                        }
                    } else {
                        requestedCount.intValue = -1
                    }
                }
            }
            3 -> {
                val event = value as ChangeEvent
                // Ignored unless the list holds at least two items.
                if ((originViewModel as ValueState<List<*>>).value.size > 1) {
                    (nextKey as ValueState<Boolean>).value = true
                    (itemKey as SettableState).set(event.value)
                }
            }
            else -> {
                val requestedCount = nextKey as IntValueState
                val (lastVisibleIndex, totalCount) = value as Pair<Int, Int>
                if (totalCount > 0) {
                    val row = (originViewModel as ValueState<CatalogRow>).value
                    if (lastVisibleIndex >= totalCount - 4) {
                        // Uses the same threshold as kind 2, but the row must also support
                        // skipping or come from a plugin before its stored callback runs.
                        if ((row.supportsSkip || row.pluginSource != null) && row.hasMore &&
                            !row.isLoading && requestedCount.intValue != totalCount
                        ) {
                            requestedCount.intValue = totalCount
                            (itemKey as ValueState<() -> Unit>).value.invoke()
                        }
                    } else {
                        requestedCount.intValue = -1
                    }
                }
            }
        }
    }
}
