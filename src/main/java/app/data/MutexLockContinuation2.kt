/*
 * invokeSuspend records the resume value in result, sets the sign bit of label and re-enters lock
 * with a null first argument and this object, whose fields lock can read back.
 */
package app.data

import kotlinx.coroutines.sync.Mutex

// Suspended state of the locked section in BellebexLocalStorageDataStore.lock.
internal class MutexLockContinuation2(
    private val outer: BellebexLocalStorageDataStore,
) {
    var mutex: Mutex? = null
    var result: Any? = null
    var label: Int = 0
    var tracker: EpisodeHeartbeatTracker? = null

    fun invokeSuspend(value: Any?): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return outer.lock(null, this)
    }
}
