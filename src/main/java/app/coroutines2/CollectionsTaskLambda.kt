package app.coroutines2

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.domain.model.normalizeBellebexInstantPlaybackPreparationLimit

/**
 * A settings store edit by [kind]: 20 stores how many streams instant playback prepares (in the debrid
 * settings store, kept within its limits).
 */
class CollectionsTaskLambda(val store: Any, val value: Int, val kind: Int) : suspend (MutablePreferences) -> Any? {
    override suspend fun invoke(prefs: MutablePreferences): Any? {
        val keys = store as BellebexSettingsRepository
        prefs[keys.preparationLimitKey] = normalizeBellebexInstantPlaybackPreparationLimit(value)
        return Unit
    }
}
