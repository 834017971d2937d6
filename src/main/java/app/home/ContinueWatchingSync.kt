package app.home

import android.os.SystemClock
import app.core.BackdropHolder
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Merges a new list of next-up entries with cached metadata and the carried
 * rows, then publishes the split result to the home UI state. A list that is
 * not longer than the last handled one is ignored.
 */
class ContinueWatchingSync(
    private val syncLock: Mutex,
    private val spilledCounter: AtomicInteger,
    private val incomingList: List<NextUp>,
    private val viewModel: HomeViewModel,
    private val pendingItems: List<NextUp>,
    private val sortMode: ContinueWatchingSortMode,
    private val options: ArgumentChecks,
    private val timestamp: Long,
    private val progressById: Map<String, CachedNextUpItem>,
    private val homeState: HomeScreenState,
) {
    suspend fun run(u: List<NextUp>) {
        // Holding the lock makes the size check and the update below one step across concurrent
        // runs.
        syncLock.withLock {
            // Equal sizes are skipped too. With a counter of 5, a list of 5 is ignored and a list
            // of 6 proceeds.
            if (u.size <= spilledCounter.get()) return
            spilledCounter.set(u.size)

            val computedRows = ArrayList<NextUp>()
            val computedDbs = u.map { it.info.contentId }.toSet()
            // Fill in metadata from the cached entry when it is for the same season and episode
            u.mapTo(computedRows) { originalRow ->
                val cachedProgress = progressById[originalRow.info.contentId] ?: return@mapTo originalRow
                // A cached entry for another season or episode would carry the wrong titles and
                // art, so the row is kept as is.
                if (cachedProgress.seedSeason != originalRow.info.seedSeason || cachedProgress.seedEpisode != originalRow.info.seedEpisode) return@mapTo originalRow
                val mergedVideo = originalRow.info.copy(
                    name = cachedProgress.name.takeIf { !it.isBlank() } ?: originalRow.info.name,
                    poster = cachedProgress.poster ?: originalRow.info.poster,
                    backdrop = cachedProgress.backdrop ?: originalRow.info.backdrop,
                    logo = cachedProgress.logo ?: originalRow.info.logo,
                    episodeTitle = cachedProgress.episodeTitle ?: originalRow.info.episodeTitle,
                    contentLanguage = cachedProgress.contentLanguage ?: originalRow.info.contentLanguage,
                )
                originalRow.copy(info = mergedVideo)
            }
            // Carry over rows that the new list does not contain
            val carried = incomingList.filterTo(ArrayList()) { row -> row.info.contentId !in computedDbs }
            val finalUnion = BackdropHolder.mergeRows(pendingItems, computedRows + carried, sortMode)
            val resolvedRows = BackdropHolder.enrichRows(viewModel, finalUnion)
            val dividedRows = BackdropHolder.splitRows(resolvedRows, sortMode)
            val basePrimaryRows = dividedRows.first
            val nextLoadingKeys = dividedRows.second
            // Rows already shown are only replaced when the state allows it
            viewModel._uiState.update { state ->
                if (state.continueWatchingItems == basePrimaryRows && state.hiddenContinueWatchingItems == nextLoadingKeys) return@update state
                // Empty catalog rows are always filled, even when replacing is not allowed.
                if (!homeState.allowReplace && state.continueWatchingItems.isNotEmpty()) return@update state
                state.copy(continueWatchingItems = basePrimaryRows, hiddenContinueWatchingItems = nextLoadingKeys)
            }
            resolvedRows.size
            SystemClock.elapsedRealtime()
        }
    }
}
