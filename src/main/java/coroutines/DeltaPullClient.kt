/*
 * Calls three Postgrest remote procedures for a profile's library sync: one pushes upserted items,
 * one pushes deleted keys, and one pulls change events after an event id. Every call goes through
 * rpc, which adds the profile id as p_profile_id before the call's own parameters and returns the
 * raw response text. Both push calls send nothing when their list is empty. Pulled events are
 * parsed from the response's events array into LibraryDeltaEvent values.
 */
package coroutines

import com.sysalin.tv.data.remote.supabase.LibraryDeleteDto
import com.sysalin.tv.domain.model.LibraryDeltaEvent
import com.sysalin.tv.domain.model.SavedLibraryItem
import com.sysalin.tv.domain.model.SavedLibraryItemKey
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * The library sync's remote side: a profile's library on the account as a log of change events
 * (upserts and deletes), written by pushes and read from an event id on.
 */
class DeltaPullClient(private val postgrest: Postgrest) {
    /**
     * ignoreUnknownKeys lets item decoding skip response fields that SavedLibraryItem does not
     * declare instead of throwing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun pushItems(profileId: Int, items: List<SavedLibraryItem>) {
        if (items.isNotEmpty()) rpc("sync_upsert_library_items", profileId) {
            put("p_items", json.encodeToJsonElement(ListSerializer(SavedLibraryItem.serializer()), items))
        }
    }

    suspend fun deleteItems(profileId: Int, keys: List<SavedLibraryItemKey>) {
        if (keys.isNotEmpty()) rpc("sync_delete_library_items", profileId) {
            // Only each key's content id and content type are sent, as LibraryDeleteDto entries
            // under p_keys.
            put("p_keys", json.encodeToJsonElement(ListSerializer(LibraryDeleteDto.serializer()), keys.map { LibraryDeleteDto(it.contentId, it.contentType) }))
        }
    }

    /** The profile's change events after [sinceEventId], oldest first, at most [limit]. */
    suspend fun pullDelta(profileId: Int, sinceEventId: Long, limit: Int): List<LibraryDeltaEvent> =
        json.parseToJsonElement(rpc("sync_pull_library_delta", profileId) {
            put("p_since_event_id", sinceEventId)
            put("p_limit", limit)
        }).jsonObject["events"]?.jsonArray.orEmpty().map { element ->
            val event = element.jsonObject
            // A response without an events field yields an empty list, but an event lacking
            // event_id, operation or item throws from getValue.
            LibraryDeltaEvent(
                event.getValue("event_id").jsonPrimitive.long,
                event.getValue("operation").jsonPrimitive.content,
                json.decodeFromJsonElement(SavedLibraryItem.serializer(), event.getValue("item")),
            )
        }

    /**
     * p_profile_id is put first, then the caller's parameters. The response body comes back
     * unparsed: pullDelta parses it, and the push calls ignore it.
     */
    private suspend fun rpc(name: String, profileId: Int, params: JsonObjectBuilder.() -> Unit): String =
        postgrest.rpc(name, buildJsonObject { put("p_profile_id", profileId); params() }).data
}
