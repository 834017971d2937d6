package app.party

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.animation.core.Animatable
import app.party2.ActiveParty
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.party2.ErrorMessageModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import app.helpers.normalizeCode
import com.manitux.nuviotv.R
import kotlinx.coroutines.launch
import watchparty.Party
import watchparty.PartyController
import u6.g_2.L as stringOf

/** The watch-party screen's steps (see [PartyStep]) in their plainest form, written with a composer as their caller calls them. */
object PartyComposables {
    /**
     * The code typed so far, one slot a character, and the keypad; a full code shows
     * its party (showJoinPreview); the media of the party joined goes to [onCodeChange] (the first commit's StateSetterCallback kind 15 keeps a PartyMedia?). A [code] handed in (an invite's) types itself in and is looked up (the first commit's
     * TypingAnimation). Joining (SubmitAction) hands the joined party to [onJoined], a refusal shows its reason.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun JoinPartyForm(controller: PartyController, code: String, onCodeChange: Function1<*, *>, onJoined: Function1<*, *>, composer: Composer, changed: Int) {
        val scope = rememberCoroutineScope()
        // The form keeps the code it shows (its keys, the erase key's TrimmedValueAction and the typing effect write it); the caller gets each change.
        val codeState = remember { mutableStateOf<Any?>("") }
        val typed = codeState.value as String
        val change = { value: String -> codeState.value = value }
        val error = remember { mutableStateOf<Any?>(null) }
        val unread = remember { mutableStateOf<Any?>(null) }
        val preview = remember { mutableStateOf<Any?>(null) }
        // The media of the party this device is in, or null without one, goes to the caller (the first commit's app.party.StateCollector
        // mode 0 reads a PartySession; the preview state holds a PartyPreview).
        val joinState = controller.partyState.collectAsState()
        LaunchedEffect(joinState.value.party) { StateCollector(0, onCodeChange as (Any?) -> Unit, mutableStateOf(joinState.value.party)).collect() }
        val lookup = remember { mutableStateOf<Any?>(null) }
        val loading = remember { mutableStateOf(false) }
        val shake = remember { Animatable(0f) }
        val keysFocus = remember { c2.a0_2() }
        val joinFocus = remember { c2.a0_2() }
        LaunchedEffect(code) {
            TypingAnimation(null, code.isNotEmpty(), code, joinFocus, codeState as MutableState<String>, scope, preview as MutableState<ActiveParty?>,
                lookup as MutableState<String?>, controller, joinFocus, error as MutableState<String?>, loading, shake).run()
        }
        // Without an invite the keys take the focus (PartyDelayedAction kind 1); a full code moves it to join (kind 0).
        LaunchedEffect(Unit) { PartyDelayedAction(code.isNotEmpty(), keysFocus, 1)(this) }
        LaunchedEffect(typed.length == 6) { PartyDelayedAction(typed.length == 6, joinFocus, 0)(this) }
        val submit = SubmitAction(null, scope, codeState as MutableState<String>, joinState, controller,
            { failure -> if (failure == null) controller.partyState.value.party?.let { (onJoined as (Party) -> Any?)(it) } }, error as MutableState<String?>, shake)
        PinCodeInput(typed, null, null, i3.r0_2(), 0f, composer, 0, 0)
        val onChar = { c: Char -> change(normalizeCode(typed + c).take(6)); error.value = null }
        // The erase key: the first commit's TrimmedValueAction (onCodeChanged clears the preview and the error).
        val erase = TrimmedValueAction(codeState, preview, unread, lookup, error, unread, scope, controller, joinFocus, remember { w.c_2(0f) }) as () -> Unit
        // A keyboard over the keys types the code's characters and erases with Delete (the first commit's KeyEventHandler kind 0).
        codeKeypad(typed.isNotEmpty(), true, false, onChar, erase, submit, keysFocus, joinFocus, Modifier.onKeyEvent(KeyEventHandler(0, onChar, erase, true)), composer, 0)
        if (typed.length == 6) showJoinPreview(controller, typed, { change("") }, { submit() }, composer, 0)
        error.value?.let { Text(it.toString()) }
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
