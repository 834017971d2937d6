package app.ui

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.CatalogKeys

/**
 * One profile's PIN state written into the profiles' PIN states ("id:flag" pairs under [CatalogKeys.stateKey],
 * as app.home.SuspendTask2 kind 6 writes them): after its PIN's removal a profile asks for none ([early] false).
 */
class ViewModelSuspendLambda(private val keys: CatalogKeys, private val profileId: Int, private val early: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val states = preferences[keys.stateKey].orEmpty().split(',')
            .mapNotNull { pair -> pair.substringBefore(':').toIntOrNull()?.let { it to pair.substringAfter(':').toBoolean() } }
            .toMap() + (profileId to early)
        preferences[keys.stateKey] = states.entries.joinToString(",") { "${it.key}:${it.value}" }
    }
}
