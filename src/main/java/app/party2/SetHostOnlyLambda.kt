/*
 * Sets whether a party is host-only by calling the watch_party_set_host_only RPC with the party
 * id, this device's id and the flag, and returns whatever callRpc returns.
 */
package app.party2

import app.util.EntryKeyResolver
import kotlinx.serialization.json.buildJsonObject

class SetHostOnlyLambda(
    private val manager: WatchPartyManager,
    private val member: ActiveParty,
    private val hostOnly: Boolean,
) {
    /**
     * Nothing here catches errors from deviceId or callRpc, so they reach the caller.
     */
    suspend fun invoke(): Any? {
        val api = manager.api
        val partyId = member.id
        val deviceId = manager.clientIdentity.deviceId()
        val strs =
            buildJsonObject {
                EntryKeyResolver.putString("p_party_id", partyId, this)
                EntryKeyResolver.putString("p_device_id", deviceId, this)
                EntryKeyResolver.putBoolean(this, "p_host_only", hostOnly)
            }
        return api.callRpc("watch_party_set_host_only", strs)
    }
}
