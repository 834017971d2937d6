package app.ui.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** Saves a chosen index in the UI preferences (app.home.BackgroundTask kind 7). Nothing in the build makes one yet. */
interface UiPreferencesViewModel {
    val preferences: Store

    interface Store {
        val selectionKey: Preferences.Key<Int>

        fun dataStore(): DataStore<Preferences>
    }
}
