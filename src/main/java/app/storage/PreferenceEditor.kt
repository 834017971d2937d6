package app.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** The preferences that a store's edit block changes. */
typealias PreferenceEditor = MutablePreferences

/** A snapshot of a store's preferences, as its data flow emits them. */
typealias DownloadRequest = Preferences

fun <T> MutablePreferences.read(key: Preferences.Key<T>): T? = this[key]

fun <T> MutablePreferences.write(key: Preferences.Key<T>, value: T) {
    this[key] = value
}

fun <T> MutablePreferences.put(key: Preferences.Key<T>, value: T) {
    this[key] = value
}
