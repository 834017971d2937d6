package app.party

import androidx.compose.runtime.Composable
import app.design.tokens.ThemeProvider
import app.party2.ActiveParty
import app.party2.WatchPartyManager
import app.ui.settings.SettingsGroupCard

/**
 * Composes the party settings cards. Cases 0 and 1 wrap cases 3 and 2 in a SettingsGroupCard by
 * building a new instance with the same controller and manager. Case 2 shows preferences whose
 * name and privacy edits go to the manager, and any other index shows the member list.
 */
internal class SettingsGroupLambda(
    val controller: ActiveParty,
    val target: WatchPartyManager,
    val caseIndex: Int,
) : () -> Unit {
    @Composable
    override operator fun invoke() {
        when (caseIndex) {
            0 -> SettingsGroupCard {
                SettingsGroupLambda(controller, target, 3)()
            }

            1 -> SettingsGroupCard {
                SettingsGroupLambda(controller, target, 2)()
            }

            2 -> PartyPreferences(
                viewModel = controller,
                onNameChange = target::updateName,
                onPrivacyChange = target::updatePrivacy,
            )

            else -> {
                val palette = ThemeProvider.LocalPalette.current
                PartyMembers(
                    viewModel = controller,
                    accentColor = palette.accent,
                    onToggleReady = { target.toggleReady(it) },
                )
                // The notice appears only to non-hosts when hostOnly is set; a host never sees it.
                if (!controller.isHost && controller.hostOnly) {
                    HostOnlyNotice(null, androidx.compose.runtime.currentComposer, 0)
                }
            }
        }
    }
}
