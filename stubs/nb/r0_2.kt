// Stands in for AndroidX DataStore's preferences edit (PreferencesKt.edit) under its shortened name:
// the transform runs on the store's preferences and its changes are written.
package nb

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

object r0_2 {
    @JvmStatic
    suspend fun L(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
        store.edit(transform)

    // Also stands in for kotlinx.coroutines' withContext under the same shortened name: runs the block on the context.
    @JvmStatic
    suspend fun <T> L(context: kotlin.coroutines.CoroutineContext, block: suspend kotlinx.coroutines.CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    // Also stands in for Compose's Size.roundToIntSize under the same shortened name: a packed size to packed whole pixels.
    @JvmStatic
    fun a0(size: Long): Long = (Math.round(Float.fromBits((size shr 32).toInt())).toLong() shl 32) or
        (Math.round(Float.fromBits(size.toInt())).toLong() and 0xffffffffL)
}
