package app.design.tokens

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Runs [block] on [target]: in a coroutine context (its result is returned), or on the preferences
 * of a DataStore, as one edit (the stored preferences are returned).
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> executeWithCallback(target: Any, block: suspend (T) -> Any?): Any? = when (target) {
    is CoroutineContext -> withContext(target) { block(this as T) }
    else -> (target as DataStore<Preferences>).edit { block(it as T) }
}

/** Runs [block] in this context. */
suspend fun <T> CoroutineContext.executeWithCallback(block: suspend (T) -> Any?): Any? = executeWithCallback(this, block)
