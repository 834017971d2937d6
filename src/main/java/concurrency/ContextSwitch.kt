package concurrency

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** Runs a change of a preferences store in one transaction on the store's own context. */
object ContextSwitch {
    suspend fun runWith(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
        store.edit(transform)

    /** Runs [block] on [context] (the compiled form of withContext with a job object). */
    suspend fun <T> withContext(context: kotlin.coroutines.CoroutineContext, block: suspend (kotlinx.coroutines.CoroutineScope) -> T): T =
        kotlinx.coroutines.withContext(context) { block(this) }
}
