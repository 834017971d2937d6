package privavia

/**
 * A push to the PrivaVia account that waits: app.ui.MultiTaskLambda kind 4 flushes it 2 s after it was asked for,
 * unless it was handled meanwhile ([pending] false).
 */
abstract class DeferredPush {
    var pending = false

    protected abstract suspend fun push()

    companion object {
        suspend fun flush(deferred: DeferredPush) {
            deferred.pending = false
            deferred.push()
        }
    }
}
