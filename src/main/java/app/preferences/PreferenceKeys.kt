package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of settings copied by name (StateBranchCoroutine kind 18: legacy values into keys still empty). */
object PreferenceKeys {
    fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)
}
