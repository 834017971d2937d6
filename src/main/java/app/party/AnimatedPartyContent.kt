/*
 * Chooses what to compose for the current party value during an animated content transition. A
 * null party composes InactivePartyContent with the busy flag read from transitionState. A
 * non-null party composes PlayerPanel with the media, host flag, timeout and every playback and
 * messaging callback. Each branch calls d0 with its own constant before its content and p(false)
 * after it.
 */
package app.party

import app.party2.ActiveParty
import app.party2.PartyMedia
import app.party2.PartyProfile
import app.party2.PartyUiState
import app.state.Composer
import app.state.ComposerImpl
import v.AnimatedContentScope

// AnimatedContent body: the start/join controls while no party is active, the player panel
// once one is.
class AnimatedPartyContent(
    val contentState: PartyProfile,
    val transitionState: PartyUiState,
    val isExpanded: Boolean,
    val isEnabled: Boolean,
    val onDismiss: () -> Unit,
    val partyInfo: PartyMedia,
    val isHost: Boolean,
    val timeout: Long?,
    val onPlay: () -> Unit,
    val onPause: () -> Unit,
    val onSeek: () -> Unit,
    val onSkip: () -> Unit,
    val onLoad: () -> Unit,
    val onSelect: (Any?) -> Unit,
    val onMessage: (Any?) -> Unit,
    val onStatus: (Any?) -> Unit,
) : Function4<AnimatedContentScope, ActiveParty?, Composer, Int, Unit> {
    override operator fun invoke(scope: AnimatedContentScope, activeParty: ActiveParty?, composer: Composer, changed: Int) {
        val partyState = activeParty
        if (partyState == null) {
            // No active party: the start/join controls.
            val composerImpl = composer as ComposerImpl
            composerImpl.d0(1217781128)
            val mode: PartyUiState = transitionState
            val busy: Boolean = mode.busy
            InactivePartyContent(contentState, busy, isExpanded, isEnabled, onDismiss, composer, 0)
            composerImpl.p(false)
        } else {
            // Active party: the player panel.
            val party: ActiveParty = partyState
            val composerImpl = composer as ComposerImpl
            composerImpl.d0(1218096367)
            // The last argument is (changed shr 3) and 0xe, because shr and and have equal
            // precedence and group left to right; for changed = 48 that is 6 and 14, which is 6.
            PlayerPanel(party, partyInfo, isHost, timeout, onPlay, onPause, onSeek, onSkip, onLoad, onSelect, onMessage, onStatus, composer, changed shr 3 and 0xe)
            composerImpl.p(false)
        }
    }
}
