package app.core

import data.sync.ActionContext
import data.sync.ActionRequest
import data.sync.AddonDescriptor
import data.sync.ProviderAction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** The Simkl library: watched state, playback progress and scrobbles of the signed-in user. */
class SimklLoader(private val auth: SimklAuthRepository) : ProviderAction {
    override fun getKind(): AddonDescriptor = AddonDescriptor.SIMKL

    /** Simkl takes no generic provider action: its work runs through the members below. */
    override suspend fun execute(request: ActionRequest, context: ActionContext): Any = Unit

    /** Marks movies and shows watched, or unwatched with [watched] false. */
    suspend fun setWatched(movies: List<SimklMedia>, shows: List<SimklMedia>, watched: Boolean) {
        val body = Json.encodeToString(SimklListMutationRequestDto.serializer(), SimklListMutationRequestDto(movies, shows))
        auth.request("POST", if (watched) "/sync/history" else "/sync/history/remove", body)
    }

    /** When each part of the library last changed, to pull only what changed since the last sync. */
    suspend fun activities(): SimklActivities =
        Json { ignoreUnknownKeys = true }.decodeFromString(SimklActivities.serializer(), auth.request("POST", "/sync/activities", "{}").body)

    /** The watched items of a type ("movies" or "shows"). */
    suspend fun watchedItems(type: String): List<SimklMedia> {
        val root = Json.parseToJsonElement(auth.request("GET", "/sync/all-items/$type/completed", null).body)
        return (root as? JsonObject)?.get(type)?.jsonArray?.map { Json.decodeFromJsonElement(SimklMedia.serializer(), it) }.orEmpty()
    }

    suspend fun playback(): List<JsonObject> =
        Json.parseToJsonElement(auth.request("GET", "/sync/playback", null).body).jsonArray.map { it.jsonObject }

    /** [action] is start, pause or stop; [item] holds "movie" or "show"/"episode", [progress] is 0-100. */
    suspend fun scrobble(action: String, item: JsonObject, progress: Float) {
        val body = buildJsonObject { item.forEach { (key, value) -> put(key, value) }; put("progress", progress) }
        auth.request("POST", "/scrobble/$action", body.toString())
    }
}
