package app.mediaserver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class TimedTask(
    private val kind: Int,
    private val repository: LibraryRepository,
    private val item: ServerConnection,
    private val task: LibraryRequest,
) : suspend (CoroutineScope) -> Unit {
    /** As a launch block: the connection's session cleanup (connections.SessionCleanupTask). */
    constructor(repository: LibraryRepository, item: ServerConnection, task: LibraryRequest, kind: Int) : this(kind, repository, item, task)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (kind) {
            // Gives up after 5 seconds; a timeout yields null, which is discarded, so run()
            // returns without an error.
            0 -> withTimeoutOrNull(5_000L) { repository.execute(item, task) }
            // Runs the timed variant so that cancelling the caller does not interrupt it.
            else -> withContext(NonCancellable) { TimedTask(0, repository, item, task).run() }
        }
    }
}
