package app.profile.ui

import com.sysalin.tv.domain.model.UserProfile
import androidx.compose.runtime.MutableState

/**
 * Mode 0 clears the selection and stores [profile] in [targetState]. Any other mode switches
 * [targetState] to the profile's own background URL, or clears it when nothing is selected and
 * that URL is already the current value.
 */
class ClearSelectionAction(
    private val profile: UserProfile,
    private val currentBackgroundSelection: MutableState<Any?>,
    private val targetState: MutableState<Any?>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                currentBackgroundSelection.value = null
                targetState.value = profile
            }
            else -> {
                // A blank URL counts as no background and becomes null.
                val newUrl = profile.profileBackgroundUrl?.takeIf { it.isNotBlank() }
                // In this mode both states must hold a String or null; any other value throws
                // ClassCastException.
                val selected = currentBackgroundSelection.value as String?
                if (selected == null && targetState.value as String? == newUrl) {
                    targetState.value = null
                } else {
                    currentBackgroundSelection.value = null
                    targetState.value = newUrl
                }
            }
        }
    }
}
