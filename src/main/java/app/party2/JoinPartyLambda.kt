/*
 * Sends the join request for one party code and rejoins the current party with it. invoke builds a
 * JSON body of the encoded code plus the profile params and calls the watch_party_join RPC;
 * rejoinParty passes any reply to handleServerMessage.
 */
package app.party2

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import payload.EntryKeyResolver
import text.StringEncoder

internal class JoinPartyLambda(private val this_joinParty: WatchPartyManager, private val code: String) {
    suspend operator fun invoke(profile: PartyIdentity): Any? {
        val body = buildJsonObject {
            EntryKeyResolver.put("p_code", StringEncoder.encode(code), this)
            with(this_joinParty.api) { putProfileParams(profile) }
        }
        return this_joinParty.api.callRpc("watch_party_join", body)
    }

    suspend fun CoroutineScope.rejoinParty(): Any {
        // With no party loaded it returns Unit without making a request.
        val party = this_joinParty.partyState.value.party ?: return Unit
        val res = this_joinParty.runWatchPartyCall { api ->
            api.rejoin(party.id, code)
        }
        if (res != null) this_joinParty.handleServerMessage(res)
        return Unit
    }
}
