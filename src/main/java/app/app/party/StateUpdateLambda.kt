/*
 * Applies a chosen value to shared states. Kind 0 takes a joined Party: it clears the first state
 * to an empty string, sets the second to false and stores the party in the third. Any other kind
 * switches a settings Category.
 */
package app.party

import app.state.MutableState
import app.ui.settings.Category
import app.ui.settings.DialogHelpers
import settings.HubType
import watchparty.Party

/**
 * State update callback used by the party join form and the settings category list; kind selects the branch.
 */
class StateUpdateLambda(
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdState: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val newParty = p1 as Party
                firstState.value = ""
                secondState.value = false
                thirdState.value = newParty
            }
            else -> {
                val category = p1 as Category
                // Reselecting the current category does nothing. A real change resets the third
                // state through DialogHelpers and, for INTEGRATION, first sets the second state to
                // HubType.Hub.
                if (firstState.value as Category? != category) {
                    if (category == Category.INTEGRATION) {
                        secondState.value = HubType.Hub
                    }
                    DialogHelpers.setState(thirdState, false)
                    firstState.value = category
                }
            }
        }
    }
}
