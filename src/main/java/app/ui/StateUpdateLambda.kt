package app.ui

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import kotlin.coroutines.Continuation
import kotlinx.serialization.json.Json

/**
 * A store edit picked by [kind], run on the store's preferences. Kind 13: the episode-shuffle
 * settings [second] saved under the key [first].
 */
class StateUpdateLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? {
        val preferences = p1 as MutablePreferences
        when (kind) {
            13 -> preferences[stringPreferencesKey(first as String)] =
                Json.encodeToString(EpisodeShuffleSettings.serializer(), second as EpisodeShuffleSettings)
            else -> error("StateUpdateLambda kind $kind is not in the build")
        }
        return Unit
    }
}
