/*
 * Calls the watch-party database functions through Postgrest RPC. Each method builds its arguments
 * as a JSON object with "p_"-prefixed keys and parses the raw response text. Booleans and clock
 * values are read from the trimmed text. Snapshots and previews are decoded with a shared Json
 * instance that ignores unknown keys.
 */
package app.party2

import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class PartyRpcClient(
    private val postgrest: Postgrest,
) {
    suspend fun isPartyEnabled(): Boolean {
        val response = postgrest.rpc("watch_party_enabled")
        // toBooleanStrict accepts only exactly "true" or "false" after trimming; any other body
        // throws IllegalArgumentException.
        return response.data.trim().toBooleanStrict()
    }

    suspend fun fetchPreview(code: String): PartyPreview {
        val params =
            buildJsonObject {
                put("p_code", code)
            }
        val response = postgrest.rpc("watch_party_preview", params)
        // A body that does not match PartyPreview throws a serialization exception to the caller.
        return json.decodeFromString<PartyPreview>(response.data)
    }

    suspend fun updatePartyState(
        partyId: String,
        deviceId: String,
        media: PartyMedia?,
        playback: PartyPlayback?,
    ): PartySnapshot =
        callRpc(
            name = "watch_party_update",
            params =
                buildJsonObject {
                    put("p_party_id", partyId)
                    put("p_device_id", deviceId)
                    // A null media or playback argument leaves its key out of the request entirely
                    // instead of sending JSON null.
                    media?.let { put("p_media", json.encodeToJsonElement(PartyMedia.serializer(), it)) }
                    playback?.let {
                        put(
                            "p_playback",
                            json.encodeToJsonElement(PartyPlayback.serializer(), it),
                        )
                    }
                },
        )

    /** Joins the party [partyId] again by its [code] (a member that lost its place). */
    suspend fun rejoin(partyId: String, code: String): PartySnapshot =
        callRpc("watch_party_rejoin", buildJsonObject {
            put("p_party_id", partyId)
            put("p_code", code)
        })

    suspend fun getServerClockMs(): Long {
        val response = postgrest.rpc("watch_party_clock")
        // Expects a whole number of milliseconds; text such as "1.5" makes toLong throw
        // NumberFormatException.
        return response.data.trim().toLong()
    }

    /**
     * Shared by updatePartyState and rejoin: it sends the request and decodes the reply as a
     * PartySnapshot.
     */
    suspend fun callRpc(
        name: String,
        params: JsonObject,
    ): PartySnapshot {
        val response = postgrest.rpc(name, params)
        return json.decodeFromString<PartySnapshot>(response.data)
    }

    /**
     * Adds the four profile fields of the identity under their "p_" keys to a request being built.
     */
    fun JsonObjectBuilder.putProfileParams(identity: PartyIdentity) {
        put("p_device_id", identity.deviceId)
        put("p_display_name", identity.displayName)
        put("p_avatar_url", identity.avatarUrl)
        put("p_avatar_color", identity.avatarColor)
    }

    private companion object {
        /**
         * ignoreUnknownKeys lets the replies carry fields that the data classes do not declare
         * without breaking decoding.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
