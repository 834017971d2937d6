package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

// Runs a sync step while holding either the slot's own mutex (variant 0) or the shared sync mutex.
class SyncLockedCall(
    private val store: LibraryRepository,
    private val slotForLocked: Int,
    private val variant: Int,
) {
    suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        when (variant) {
            // Calls for different slots can overlap here. Only calls on the same slot wait for
            // each other.
            0 -> store.mutexFor(slotForLocked).withLock { store.runSlotSync(slotForLocked) }
            else -> store.syncMutex.withLock { store.runSharedSync(slotForLocked) }
        }
}
