/*
 * Serves as a plain () -> Unit click handler that starts a join attempt. It launches SuspendTask
 * in scope, handing it the repository, error callback, error state, input state and animatable,
 * only when the input is not blank, the join UI state is not busy and no error was captured;
 * otherwise the click does nothing.
 */
package app.party

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.helpers.isNotBlank
import app.home.SuspendTask
import com.sysalin.tv.core.party.PartyError
import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.core.party.PartyUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitAction(
    private val error: PartyError?,
    private val scope: CoroutineScope,
    private val inputState: MutableState<String>,
    private val joinUiState: State<PartyUiState>,
    private val repository: PartyRepository,
    private val onError: (PartyError?) -> Unit,
    private val errorState: MutableState<String?>,
    private val animatable: Animatable<Float, AnimationVector1D>,
) : () -> Unit {
    override fun invoke() {
        // error is fixed when the instance is built, so a later error appearing or clearing only
        // takes effect through a new SubmitAction.
        if (isNotBlank(inputState.value) && !joinUiState.value.busy && error == null) {
            scope.launch {
                SuspendTask(repository, onError, errorState, inputState, animatable).invoke()
            }
        }
    }
}
