/*
 * Callbacks that write a string into shared state. Kinds 0 to 2 store it and clear target. Any
 * other kind treats state as a Boolean flag and copies the string into target under a guard.
 */
package app.home

import androidx.compose.runtime.MutableState

/** Four state-updating callbacks sharing one class; [kind] selects the body. */
class SetValueAction(
    private val state: MutableState<Any?>,
    private val value: String,
    private val target: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {

    constructor(
        value: String,
        state: MutableState<Any?>,
        target: MutableState<Any?>,
        kind: Int,
    ) : this(state, value, target, kind)

    override operator fun invoke() {
        when (kind) {
            0, 1, 2 -> {
                state.value = value
                target.value = null
            }
            else -> {
                val isNavigating = state.value as Boolean
                // Writes when the flag is false, target is null, or target already equals value.
                if (!isNavigating || target.value == null || value == target.value) {
                    target.value = value
                }
            }
        }
    }
}
