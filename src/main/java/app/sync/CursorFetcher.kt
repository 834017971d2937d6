package app.sync

import com.sysalin.tv.data.remote.supabase.SupabasePlugin
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** The plugins' sync service: the account backend's client that the plugin list is pushed through (sync_push_plugins) and pulled. */
class CursorFetcher(val postgrest: Postgrest) {
    /** The URLs of the plugin repositories that the account holds for [profileId] (sync_pull_plugins), in the account's order (SortComparator2 kind 18). */
    suspend fun fetch(profileId: Int): Result<List<String>> = runCatching {
        val reply = Json.parseToJsonElement(postgrest.rpc("sync_pull_plugins", buildJsonObject { put("p_profile_id", profileId) }).data)
        reply.jsonObject["items"]?.let { Json { ignoreUnknownKeys = true }.decodeFromJsonElement(ListSerializer(SupabasePlugin.serializer()), it) }.orEmpty()
            .sortedWith(app.ui.SortComparator2(18)).map { it.url }
    }
}
