/*
 * Mirrors watched state to media-server connections by launching background jobs on a shared
 * scope. syncPlayed resolves each mark to a server item reference and hands the deduplicated pairs
 * to a job. setPlayed writes one item, logging any failure and returning false. After a failed
 * write, submitInChunks and syncDown call reconcileItem to refresh that item in the catalog.
 * submitInChunks works through the pairs in groups of six and stops attempting writes once a group
 * has had a failure.
 */
package app.mediaserver

import android.content.Context
import android.util.Log
import app.coroutines.AppScopes
import app.privavia.CatalogPageTask
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Mirrors watched state to media servers. All writes are launched in the background on [scope];
 * failed writes are logged.
 */
internal class WatchedSyncer(
    context: Context,
    private val repository: LibraryRepository,
    val matcher: ServerMatcher,
    private val catalog: ServerCatalog,
) {
    /**
     * SupervisorJob keeps one failing launched write from cancelling the other jobs on this scope.
     */
    private val scope = AppScopes.createScope(SupervisorJob())
    val failureNotifier = CatalogPageTask(context)

    fun syncFlagged(marks: List<ServerWatchMark>, watched: Boolean) {
        val trackers = repository.connections().filter {
            it.useCatalogMetadata
        }
        // A mark with a null contentId is kept, because only an explicit true from startsWith
        // drops it.
        val marks = marks.filter { it.contentId?.startsWith("srv1:") != true }
        if (trackers.isEmpty() || marks.isEmpty()) return
        scope.launch { mirrorPlayedState(marks, watched, trackers) }
    }

    fun syncPlayed(marks: List<ServerWatchMark>, watched: Boolean, onFailed: (List<ServerWatchMark>) -> Unit) {
        // Episodes are addressed by their video id, movies by their content id.
        val marks = marks.mapNotNull { mark ->
            when {
                // A mark is dropped when its content id does not parse, even for episodes whose
                // reference comes from videoId; a null videoId also drops the mark.
                mark.contentId.parseItemRef() == null -> null
                mark.episode != null -> mark.videoId?.parseItemRef()

                LibraryKind.fromType(mark.contentType) == LibraryKind.MOVIE -> mark.contentId.parseItemRef()
                else -> null
            }?.to(mark)
        }

        // When several marks resolve to the same item, only the first is kept, so each item is
        // written once.
        val targets = marks.distinctBy { it.first }
        if (targets.isEmpty()) return
        scope.launch { ServerWatchMarkJob(this@WatchedSyncer, targets, watched, onFailed).invokeSuspend() }
    }

    suspend fun setPlayed(item: ServerItemRef, watched: Boolean): Boolean =
        try {
            repository.withConnection(item.connectionId, DeleteRequestLambda(item, watched))
            true
        } catch (failure: CancellationException) {
            throw failure
        } catch (failure: Exception) {
            Log.w(
                "ServerWatched",
                "Setting played=${watched} on ${describeItem(item)} failed",
                failure,
            )
            false
        }

    suspend fun submitInChunks(
        list: List<Pair<ServerItemRef, ServerWatchMark>>,
        watched: Boolean,
    ): List<ServerWatchMark> {
        val failures = ArrayList<ServerWatchMark>()
        // Example: 14 pairs make chunks of 6, 6 and 2. If one write in the first chunk fails, the
        // other 8 pairs are added without being attempted, giving 9 failures. Writes inside a
        // chunk run one after another.
        list.chunked(6).forEach { chunk ->
            // After the first failures the remaining marks are reported as failed without trying.
            val failed = if (failures.isNotEmpty()) {
                chunk.map { it.second }
            } else {
                coroutineScope {
                    chunk.mapNotNull { (item, mark) ->
                        if (!setPlayed(item, watched)) {
                            reconcileItem(item = item)
                            mark
                        } else null
                    }
                }
            }
            failures.addAll(failed)
        }
        return failures
    }

    fun describeItem(item: ServerItemRef): String =
        providerDisplayName(item.connectionId) + " item ${item.itemId}"

    /**
     * Refresh errors other than cancellation are logged and swallowed, so the caller still gets
     * the failed mark back.
     */
    suspend fun reconcileItem(item: ServerItemRef) {
        try {
            catalog.refresh(item)
        } catch (failure: CancellationException) {
            throw failure
        } catch (failure: Exception) {
            Log.w("ServerWatched", "Refreshing ${describeItem(item)} after a failed write failed", failure)
        }
    }

    /**
     * Falls back to the raw id when no connection matches it.
     */
    private fun providerDisplayName(providerId: String): String =
        repository.findConnection(providerId)?.providerId ?: providerId

    fun describeMark(mark: ServerWatchMark): String =
        "${mark.contentType} ${mark.videoId ?: mark.contentId}"

    /** Sets one item's played state on its server: the mark back when that failed (after a refresh), else null. */
    suspend fun syncDown(item: ServerItemRef, mark: ServerWatchMark, watched: Boolean): ServerWatchMark? =
        if (!setPlayed(item, watched)) {
            reconcileItem(item = item)
            mark
        } else null
}
