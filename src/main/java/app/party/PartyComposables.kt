package app.party

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.party2.ErrorMessageModel
import androidx.compose.ui.Modifier
import app.helpers.normalizeCode
import com.manitux.nuviotv.R
import kotlinx.coroutines.launch
import watchparty.Party
import watchparty.PartyController
import u6.g_2.L as stringOf

/** The watch-party screen's steps (see [PartyStep]) in their plainest form, written with a composer as their caller calls them. */
object PartyComposables {
    /**
     * The code typed so far, one slot a character, and the keypad (each change goes to [onCodeChange]); a full code shows
     * its party (showJoinPreview). Joining hands the joined party to [onJoined], a refusal shows its reason.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun JoinPartyForm(controller: PartyController, code: String, onCodeChange: Function1<*, *>, onJoined: Function1<*, *>, composer: Composer, changed: Int) {
        val scope = rememberCoroutineScope()
        // The form keeps the code it shows (the erase key's TrimmedValueAction writes it), starting from the caller's; each other change goes to both.
        val codeState = remember { mutableStateOf<Any?>(code) }
        val code = codeState.value as String
        val change = { value: String -> codeState.value = value; (onCodeChange as (String) -> Any?)(value) }
        val error = remember { mutableStateOf<ErrorMessageModel?>(null) }
        val unread = remember { mutableStateOf<Any?>(null) }
        val join = { value: Any? ->
            scope.launch {
                val failure = controller.joinParty(value as String)
                if (failure == null) controller.partyState.value.party?.let { (onJoined as (Party) -> Any?)(it) } else error.value = failure
            }
            Unit
        }
        PinCodeInput(code, null, null, i3.r0_2(), 0f, composer, 0, 0)
        codeKeypad(
            code.isNotEmpty(), true, false, { c -> change(normalizeCode(code + c).take(6)); error.value = null },
            // The erase key: the first commit's TrimmedValueAction (onCodeChanged clears the error; the form keeps no preview, lookup or message of its own).
            TrimmedValueAction(codeState, unread, unread, unread, error, unread, scope, controller, remember { c2.a0_2() }, remember { w.c_2(0f) }) as () -> Unit, { join(code) }, remember { c2.a0_2() }, remember { c2.a0_2() }, Modifier, composer, 0,
        )
        if (code.length == 6) showJoinPreview(controller, code, { change("") }, join, composer, 0)
        error.value?.let { Text(it.name) }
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
