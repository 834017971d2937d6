// Stands in for AndroidX DataStore core's DataStoreImpl internals under their shortened names:
// reading the store's current state (d), and the coordinator (e) that counts the store's version (a).
package s4

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first

class b0(private val store: DataStore<*>) {
    private val coordinator = Coordinator()

    fun e(): Coordinator = coordinator

    /** The store's version: one more for each state read. */
    class Coordinator {
        internal var version = 0
        fun a(): Int = version
    }

    companion object {
        /** Reads the store's data as a state with the version it was read at; requireLock is kept for the callers' form. */
        @JvmStatic
        suspend fun d(impl: b0, requireLock: Boolean): l0_2 {
            val value = impl.store.data.first()
            return l0_2(value, ++impl.coordinator.version)
        }
    }
}

/** A state of the store: its data, and the version it was read at. */
open class l0_2(val value: Any?, val version: Int)

/** The state of a failed read: the failure, and the version the store was at. */
class f0_2(val readException: Throwable, version: Int) : l0_2(null, version)
