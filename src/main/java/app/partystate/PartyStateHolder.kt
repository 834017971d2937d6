package app.partystate

import androidx.compose.ui.focus.FocusRequester

/** The home party panel's state (app.party.WatchPartyContentKt2): the focus of its actions card. */
class PartyStateHolder {
    val actionsFocus = FocusRequester()
}
