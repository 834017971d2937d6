package app.mediaserver

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class TimedTask(
    private val kind: Int,
    private val repository: LibraryRepository,
    private val item: ServerConnection,
    private val task: LibraryRequest,
) {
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
