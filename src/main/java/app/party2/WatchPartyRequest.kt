/*
 * Sends one watch-party RPC for the given session, keyed by its party id and this device's id:
 * kind 0 ends the party, 2 leaves it, and 1 or any other value sends a heartbeat, returning the
 * call's raw result.
 */
package app.party2

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class WatchPartyRequest(
    private val kind: Int,
    private val viewModel: WatchPartyManager,
    private val session: ActiveParty,
) {
    suspend operator fun invoke(): Any? {
        val rpc = when (kind) {
            0 -> "watch_party_end"
            1 -> "watch_party_heartbeat"
            2 -> "watch_party_leave"
            else -> "watch_party_heartbeat"
        }
        return viewModel.api.callRpc(rpc, buildJsonObject {
            put("p_party_id", session.id)
            put("p_device_id", viewModel.clientIdentity.deviceId())
        })
    }
}
