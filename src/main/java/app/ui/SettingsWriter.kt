package app.ui

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.AccountSnapshot
import com.sysalin.tv.data.local.LocalSetting
import kotlin.coroutines.Continuation
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.HomeLayout

/**
 * The settings' store edits (the first commit's layout and experience writes, TaggedSuspendLambda): kind 14 writes the
 * experience mode; 15 the continue-watching card style, 16 its sort order, 18 the poster pattern (value first), 19 the
 * detail's and 22 home's IMDb ratings, 20 the episode options' overlay, 21 what a focused poster's trailer plays, and
 * any other the home layout (the layout store); 27 and 29 a player setting under its key.
 */
class SettingsWriter(private val kind: Int, private val store: Any, private val value: Any) : suspend (MutablePreferences) -> Unit {
    constructor(kind: Int, store: Any, value: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(kind, store, value ?: Unit)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(preferences: MutablePreferences) {
        val layout = store as? LayoutPreferenceDataStore
        when (kind) {
            14 -> preferences[(store as AccountSnapshot).experienceModeKey] = (value as ExperienceMode).name
            15 -> preferences[layout!!.continueWatchingCardStyleKey] = (value as Enum<*>).name
            16 -> preferences[layout!!.continueWatchingSortKey] = (value as Enum<*>).name
            18 -> preferences[(value as LayoutPreferenceDataStore).posterPatternKey] = store as String
            19 -> preferences[layout!!.detailImdbRatingsKey] = (value as Enum<*>).name
            20 -> preferences[layout!!.episodeOptionsOverlayKey] = (value as Enum<*>).name
            21 -> preferences[layout!!.focusedPosterTrailerTargetKey] = (value as Enum<*>).name
            22 -> preferences[layout!!.homeImdbRatingsKey] = (value as Enum<*>).name
            27, 29 -> (value as LocalSetting<Any>).let { preferences[it.key] = it.value }
            else -> preferences[(store as LayoutPreferenceDataStore).homeLayoutKey] = (value as HomeLayout).name
        }
    }
}
