package app.sync

import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** The plugins' sync service: the account backend's client that the plugin list is pushed through (sync_push_plugins) and pulled. */
class CursorFetcher(val postgrest: Postgrest) {
    /** The URLs of the plugin repositories that the account holds for [profileId] (sync_pull_plugins: items with their url). */
    suspend fun fetch(profileId: Int): Result<List<String>> = runCatching {
        val reply = Json.parseToJsonElement(postgrest.rpc("sync_pull_plugins", buildJsonObject { put("p_profile_id", profileId) }).data)
        reply.jsonObject["items"]?.jsonArray?.map { it.jsonObject.getValue("url").jsonPrimitive.content }.orEmpty()
    }
}
