/*
 * Picks one suspend task by caseIndex. Case 0 saves a language and clears the trailer caches when
 * it differs from the current one. Case 1 sends party media and playback over RPC. Any other value
 * joins a party by its code. target and argument are cast to the types each case expects, so a
 * mismatched pair throws ClassCastException.
 */
package app.ui.settings

import app.party2.ActiveParty
import app.party2.PartyMedia
import app.party2.PartyPlayback
import app.party2.PartyRpcClient
import app.party2.WatchPartyManager
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Saves the chosen language and clears the caches when it differs from the current one,
 * pushes the party state, or joins a party by its code.
 */
class WatchPartyLambda(
    private val caseIndex: Int,
    private val target: Any?,
    private val argument: Any?,
) : suspend () -> Any? {
    private lateinit var manager: WatchPartyManager
    private lateinit var party: ActiveParty

    /**
     * This constructor sets caseIndex to 1 and fills the lateinit manager and party, which only
     * case 1 reads.
     */
    constructor(
        manager: WatchPartyManager,
        party: ActiveParty,
        media: PartyMedia,
        playback: PartyPlayback?,
    ) : this(1, media, playback) {
        this.manager = manager
        this.party = party
    }

    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val binder = target as PreferenceBinder
                val settings = argument as DefaultSettingsState
                // Blank values on either side fall back to "en", so a blank choice against a
                // current "en" counts as unchanged and keeps the caches.
                val code = binder.language.ifBlank { "en" }
                val region = settings.uiState.value.language.ifBlank { "en" }
                settings.store.saveLanguage(code)
                if (!code.equals(region, ignoreCase = true)) {
                    settings.trailerRepository.cache.clear()
                    settings.trailerRepository.pending.clear()
                }
                Unit
            }
            1 -> {
                manager.rpc.updatePartyState(party.id, manager.authManager.currentSession(),
                    target as PartyMedia, argument as PartyPlayback?)
            }
            else -> {
                val manager = target as WatchPartyManager
                val rpc = manager.rpc
                val code = (argument as ActiveParty).code
                val participant = manager.buildParticipantInfo()
                // The join request carries the party code as p_code plus the participant fields
                // that putProfileParams adds in the rpc's scope.
                rpc.callRpc("watch_party_join", buildJsonObject {
                    put("p_code", code)
                    with(rpc) { putProfileParams(participant) }
                })
            }
        }
    }
}
