/*
 * Forwards a delta pull with its fixed kind and call arguments to the owner's remote data source.
 */
package app.sync

internal class PullDeltaLambda(
    private val owner: LibrarySyncService,
    private val kind: Int,
) {
    suspend fun invoke(longArg: Long, intArg: Int): Any {
        return owner.remoteDataSource.pullDelta(kind, longArg, intArg)
    }
}
