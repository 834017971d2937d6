package app.party

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import app.party2.ActiveParty
import app.party2.WatchPartyManager
import app.ui.settings.SettingsGroupCard
import app.ui.settings.SettingsItem
import com.manitux.nuviotv.R

/**
 * Composes the watch-with-party settings entry. Case 0 wraps case 1 in a SettingsGroupCard by
 * building a second instance with the same fields, and any other index emits the item and party
 * actions directly. Clicking the item hands controller to onChange, and focusRequester is attached
 * so the caller can move focus onto it.
 */
internal class ItemLambda(
    val focusRequester: FocusRequester,
    val onChange: (ActiveParty) -> Unit,
    val controller: ActiveParty,
    val target: WatchPartyManager,
    val caseIndex: Int,
) : () -> Unit {
    @Composable
    override operator fun invoke() {
        when (caseIndex) {
            0 -> SettingsGroupCard {
                ItemLambda(focusRequester, onChange, controller, target, 1)()
            }

            else -> {
                SettingsItem(
                    title = stringResource(R.string.party_watch_with_party),
                    subtitle = null,
                    onClick = { onChange(controller) },
                    modifier = Modifier.focusRequester(focusRequester),
                    icon = io.sentry.config.a_2.o(),
                )
                // Create and dismiss go to the manager through method references, not through
                // controller.
                PartyActions(
                    viewModel = controller,
                    onCreateCallback = target::createParty,
                    onDismiss = target::dismissParty,
                )
            }
        }
    }
}
