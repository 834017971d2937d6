/*
 * Chooses what the profile screen shows for the animated target: with no profile waiting for a PIN
 * it renders the profile list header with its click, list and state actions, otherwise it renders
 * the PIN overlay bound to a PinVerifyCollector. errorState and emitState go to handlers in both
 * branches, so the two views share them. Each handler is remembered, so recompositions reuse it
 * unless its keys change.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.profile.pin.PinVerifyCollector
import app.ui.EditorStateAction
import app.ui.ListStateAction
import app.callbacks.StateActions as StateAction

/**
 * Content of the profile screen's AnimatedContent: the profile list while no profile is targeted,
 * otherwise [ProfilePinOverlay] for the targeted profile.
 */
class ProfileBackgroundContent(
    private val header: String,
    private val subtitle: String,
    private val footer: String,
    private val showPreview: Boolean,
    private val viewModel: CollectionsViewModel,
    private val profiles: Map<Any, Any>,
    private val profileCount: Int?,
    private val onSelectProfile: (Any) -> Unit,
    private val onSwitchProfileChange: State<Map<Any, Any>>,
    private val onAddProfile: (Int) -> Unit,
    private val localContext: Context,
    private val pinVerifyResponse: MutableState<List<Any>>,
    private val pinVerifyState: MutableState<Int>,
    private val responseState: MutableState<Map<Any, Any>>,
    private val previewState: MutableState<Any>,
    private val contextState: MutableState<Boolean>,
    private val emitState: MutableState<String?>,
    private val errorState: MutableState<Any?>,
    private val listActionState: MutableState<Any?>,
    private val editorFlagState: State<Boolean>,
    private val verifyTargetState: MutableState<Any?>,
    private val verifyOutcomeState: MutableState<Any?>,
) {
    /**
     * Extension on AnimatedContentScope, so AnimatedContent calls it with its current target as
     * pendingPinProfile.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(pendingPinProfile: AppProfile?) {
        if (pendingPinProfile == null) {
            // Whether a profile can be added comes from the view model's live profile list, not
            // from the profiles map passed in.
            AddProfileItem.LogoHeader(
                header,
                subtitle,
                footer,
                showPreview,
                pinVerifyResponse.value,
                pinVerifyState.value,
                // at most six profiles can exist
                viewModel.profileManager.profiles.value.size < 6,
                onSwitchProfileChange.value,
                profiles,
                profileCount,
                responseState.value,
                onSelectProfile,
                remember(showPreview, onSwitchProfileChange, onAddProfile) {
                    // Rebuilt only when showPreview, onSwitchProfileChange or onAddProfile change;
                    // the state holders it receives are not keys.
                    ProfileClickHandler(showPreview, onAddProfile, previewState, contextState, onSwitchProfileChange, emitState, errorState)
                },
                remember { ListStateAction(previewState, contextState, 5) },
                remember { StateAction(27, listActionState) },
            )
            // Keeps the PIN overlay out of the no-profile branch.
            return
        }
        ProfilePinOverlay(
            pendingPinProfile,
            editorFlagState.value,
            emitState.value,
            remember { StateAction(28, emitState) },
            remember { EditorStateAction(errorState as app.state.k1_2<Any?>, emitState as app.state.k1_2<Any?>, 12) } as () -> Unit,
            remember(pendingPinProfile, viewModel, localContext, onAddProfile) {
                // Recreated when the pending profile changes, so verification stays bound to the
                // profile now targeted; the overlay receives it as its String callback.
                PinVerifyCollector(pendingPinProfile, viewModel, localContext, errorState as h1.k1_2<*>, emitState as h1.k1_2<*>, verifyTargetState as h1.k1_2<*>, onAddProfile, verifyOutcomeState as h1.k1_2<*>) as (String) -> Unit
            },
        )
    }
}
