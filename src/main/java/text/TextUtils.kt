package text

import kotlinx.serialization.json.JsonElement

/** Id and URL texts of the sync code (app.coroutines.DispatchLambda kinds 17 and 28). */
object TextUtils {
    /** The Simkl id among a title's ids. */
    fun simklIdFrom(ids: Map<String, JsonElement>?): String? = idFor("simkl", ids)

    /** The id under [key] among a title's ids, null when absent or blank. */
    fun idFor(key: String, ids: Map<String, JsonElement>?): String? = simkl.SimklMappers.idOf(key, ids)

    /** The backend's realtime endpoint: its URL with the websocket scheme, under /realtime/v1. */
    fun toRealtimeUrl(backendUrl: String): String =
        backendUrl.trimEnd('/').replaceFirst(Regex("^http"), "ws") + "/realtime/v1"
}
