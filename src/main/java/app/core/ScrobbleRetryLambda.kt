/*
 * Holds a retry of owner.retryAt for a fixed index and timestamp as a suspend function that runs
 * when invoked.
 */
package app.core

class ScrobbleRetryLambda(private val owner: ProfileRepository, private val index: Int, private val timestamp: Long) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.retryAt(index, timestamp)
    }
}
