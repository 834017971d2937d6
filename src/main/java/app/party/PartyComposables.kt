package app.party

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.helpers.normalizeCode
import com.manitux.nuviotv.R
import kotlinx.coroutines.launch
import watchparty.Party
import watchparty.PartyController
import u6.g_2.L as stringOf

/** The watch-party screen's steps (see [PartyStep]) in their plainest form, written with a composer as their caller calls them. */
object PartyComposables {
    /** The code typed on the keypad (each change goes to [onCodeChange]); joining with it hands the joined party to [onJoined]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun JoinPartyForm(controller: PartyController, code: String, onCodeChange: Function1<*, *>, onJoined: Function1<*, *>, composer: Composer, changed: Int) {
        val scope = rememberCoroutineScope()
        val change = onCodeChange as (String) -> Any?
        Text(code)
        codeKeypad(
            code.isNotEmpty(), true, false, { c -> change(normalizeCode(code + c).take(6)) }, { change(code.dropLast(1)) },
            {
                scope.launch {
                    if (controller.joinParty(code) == null) controller.partyState.value.party?.let { (onJoined as (Party) -> Any?)(it) }
                }
            },
            c2.a0_2(), c2.a0_2(), Modifier, composer, 0,
        )
    }

    /** The party joined: its code, media and members. */
    @JvmStatic
    fun ActivePartyContent(party: Party, composer: Composer, changed: Int) {
        partyCodeDisplay(party.code, true, null, 0f, composer, 0, 0)
        EpisodeDetails(party.media, false, composer, 0, 0)
        party.members.forEach { member -> PartyMember(member, null, 0f, party.presenceOf(member)?.status, 0L, composer, 0, 0) }
    }

    /** The party this device hosts, and ending it; [onEnded] then gets null (no hosted party). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun HostedPartyContent(controller: PartyController, party: Party, onEnded: Function1<*, *>, composer: Composer, changed: Int) {
        val scope = rememberCoroutineScope()
        ActivePartyContent(party, composer, 0)
        Button({ scope.launch { controller.endParty(); (onEnded as (Any?) -> Any?)(null) } }) { Text(stringOf(R.string.party_remove, composer)) }
    }
}
