package app.design.tokens

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * DataStore.edit under the name its callers use: [transform] runs on the store's preferences as
 * one edit, and the stored preferences are returned. The transforms are the callers' own lambda
 * classes, typed by what they take.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> executeWithCallback(store: Any, transform: suspend (T) -> Any?): Preferences =
    (store as DataStore<Preferences>).edit { transform(it as T) }

suspend fun <T> DataStore<*>.executeWithCallback(transform: suspend (T) -> Any?): Preferences = executeWithCallback(this, transform)
