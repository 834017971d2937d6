package app.ui

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import kotlin.coroutines.Continuation
import kotlinx.serialization.json.Json

/**
 * A state or store update picked by [kind]. Kinds 10 and 11 (the two-argument form) put the value
 * they are handed into the state [first]: the selected key (kind 10), whether the page's controls
 * show (kind 11). Kind 13: the episode-shuffle settings [second] saved under the key [first] in
 * the store preferences it is handed (store edits take it as `::invoke`, a suspend function).
 */
class StateUpdateLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    completion: Continuation<*>?,
) : (Any?) -> Any? {
    constructor(kind: Int, state: MutableState<*>) : this(kind, state, null, null)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            10, 11 -> (first as MutableState<Any?>).value = p1
            13 -> (p1 as MutablePreferences)[stringPreferencesKey(first as String)] =
                Json.encodeToString(EpisodeShuffleSettings.serializer(), second as EpisodeShuffleSettings)
            else -> error("StateUpdateLambda kind $kind is not in the build")
        }
        return Unit
    }
}
