package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.party.PartyError
import com.sysalin.tv.core.party.PartyRepository

/**
 * The join by a typed code (app.party.SubmitAction): joins the party that [inputState]'s code names
 * as the active profile. The outcome goes to [onError] (null when joined); a failure also shows its
 * name in [errorState] and shakes the code field ([animatable]).
 */
class SuspendTask(
    private val repository: PartyRepository,
    private val onError: (PartyError?) -> Unit,
    private val errorState: MutableState<String?>,
    private val inputState: MutableState<String>,
    private val animatable: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke() {
        val failure = repository.joinParty(inputState.value)
        onError(failure)
        errorState.value = failure?.name
        if (failure != null) {
            animatable.snapTo(1f)
            animatable.animateTo(0f)
        }
    }
}
