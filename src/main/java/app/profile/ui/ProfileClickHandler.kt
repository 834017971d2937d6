package app.profile.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** The profile list's add card: the errors shown clear and the add goes on with the next slot's index (none in management's preview). */
class ProfileClickHandler(
    private val preview: Boolean,
    private val onAddProfile: (Int) -> Unit,
    previewState: MutableState<Any>,
    contextState: MutableState<Boolean>,
    switchState: State<Map<Any, Any>>,
    private val emitState: MutableState<String?>,
    private val errorState: MutableState<Any?>,
) : (Any) -> Unit {
    override fun invoke(index: Any) {
        emitState.value = null
        errorState.value = null
        if (!preview) onAddProfile(index as Int)
    }
}
