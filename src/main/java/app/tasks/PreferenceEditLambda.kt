package app.tasks

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.DiscoverPreferenceKeys
import com.sysalin.tv.domain.model.DiscoverLocation
import kotlin.coroutines.Continuation

/**
 * A layout store edit by [kind]: 6 stores where discover shows (DISCOVER_LOCATION); turning it off keeps the
 * location it had (PREVIOUS_DISCOVER_LOCATION), which the older on/off setting's migration restores.
 */
class PreferenceEditLambda(
    private val kind: Int,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val location = value as DiscoverLocation
        val current = prefs[DiscoverPreferenceKeys.DISCOVER_LOCATION]
        if (location == DiscoverLocation.OFF && current != null && current != DiscoverLocation.OFF.name) {
            prefs[DiscoverPreferenceKeys.PREVIOUS_DISCOVER_LOCATION] = current
        }
        prefs[DiscoverPreferenceKeys.DISCOVER_LOCATION] = location.name
    }
}
