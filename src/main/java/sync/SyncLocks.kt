package sync

/** The lock that the library sync's mappings share (app.coroutines.DispatchLambda kind 28 takes it). */
object SyncLocks {
    @JvmField
    val lock = Any()
}
