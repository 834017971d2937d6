/*
 * Runs either a catalog reload or a library sync for arg, chosen by mode, with an optional delay
 * first and protection from cancellation.
 */
package app.data

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedRetryAction(
        val repository: AddonSyncer,
        val arg: Int,
        val mode: Int) {
    // Modes 1 and 3 run the work of modes 0 and 2 without cancellation; mode 1 first waits two seconds.
    suspend fun run() {
        when (this.mode) {
            0 -> repository.catalogLoader.reload(this.arg)
            1 -> {
                // The wait itself can be cancelled, and cancelling here skips the reload; once the
                // wait is over, the reload runs to the end.
                delay(2000L)
                withContext(NonCancellable) {
                    DelayedRetryAction(repository, arg, 0).run()
                }
            }
            2 -> repository.libraryRepository.sync(this.arg)
            else -> {
                withContext(NonCancellable) {
                    DelayedRetryAction(repository, arg, 2).run()
                }
            }
        }
    }
}
