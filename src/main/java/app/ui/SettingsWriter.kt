package app.ui

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.AccountSnapshot
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout

/** The experience screen's store edits: kind 14 writes the experience mode, any other the home layout. */
class SettingsWriter(private val kind: Int, private val store: Any, private val value: Any) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        when (kind) {
            14 -> preferences[(store as AccountSnapshot).experienceModeKey] = (value as ExperienceMode).name
            else -> preferences[(store as LayoutPreferenceDataStore).homeLayoutKey] = (value as HomeLayout).name
        }
    }
}
