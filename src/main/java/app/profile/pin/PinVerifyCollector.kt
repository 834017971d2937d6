package app.profile.pin

import android.content.Context
import androidx.compose.runtime.MutableState
import app.profile.ui.CacheController
import app.profile.ui.ProfileSource
import com.manitux.nuviotv.R

/**
 * The PIN overlay's submit: the entered PIN unlocks the awaited profile, which closes the overlay
 * (the pending target cleared) and hands its id on; a wrong PIN shows the incorrect-PIN error.
 */
class PinVerifyCollector(
    private val pending: ProfileSource,
    private val viewModel: CacheController,
    private val context: Context,
    private val pendingState: MutableState<Any?>,
    private val errorState: MutableState<String?>,
    private val verifyTargetState: MutableState<Any?>,
    private val onUnlocked: (Int) -> Unit,
    private val verifyOutcomeState: MutableState<Any?>,
) : (String) -> Unit {
    override fun invoke(pin: String) {
        verifyTargetState.value = pending.profile.id
        val unlocked = viewModel.unlockProfile(pending.profile, pin)
        verifyOutcomeState.value = unlocked
        if (unlocked) {
            pendingState.value = null
            onUnlocked(pending.profile.id)
        } else {
            errorState.value = context.getString(R.string.profile_pin_incorrect)
        }
    }
}
