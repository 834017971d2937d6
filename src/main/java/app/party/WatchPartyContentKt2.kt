package app.party

import androidx.compose.runtime.collectAsState
import androidx.tv.material3.Button
import app.home.DispatchingLambda
import app.party2.WatchPartyManager
import app.partystate.PartyStateHolder
import app.state.Composer
import app.ui.ComposeLambdaDispatch
import app.ui.settings.restartGroup

/** Home's party panel in the compiled form that its restart lambda (app.home.DispatchingLambda kind 2) calls. */
object WatchPartyContentKt2 {
    /** The route that joining by code opens (app.ui.content.SidebarContent's party_join). */
    const val JOIN_ROUTE = "party_join"

    /**
     * While the server runs watch parties: in a party, its cards as the player's overlay shows them (a pick of "watch
     * with party" hands the party to [onAction]); without one, joining by code, whose button (its label:
     * ComposeLambdaDispatch kind 20) hands [JOIN_ROUTE] to [onAction].
     */
    fun WatchPartyPanel(manager: WatchPartyManager, holder: PartyStateHolder, onAction: (Any?) -> Unit, composer: h1.o_2, changed: Int) =
        (composer as Composer).restartGroup(DispatchingLambda(manager, holder, onAction, 2)) {
            if (!manager.watchPartyEnabled.collectAsState().value) return@restartGroup
            val party = manager.partyState.collectAsState().value.party
            if (party == null) {
                Button({ onAction(JOIN_ROUTE) }) { ComposeLambdaDispatch(20).invoke(composer, 0) }
            } else {
                g0.LazyList.compose(null, null, app.ui.ScreenLambda(7, holder.actionsFocus, party, onAction, manager), composer)
            }
        }
}
