/*
 * Writes each emitted value into state according to type. Type 0 copies non-null strings that
 * differ from the current value. Type 1 sets true on a true emission and never resets it. Any
 * other type runs the function held in state whenever true is emitted.
 */
package app.ui

import ambient.LocalKeyPressTracker
import app.state.k1_2
import kotlinx.coroutines.flow.FlowCollector

class StateFlowCollector(
    val type: Int,
    val state: k1_2<kotlin.Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: kotlin.Any?) {
        when(type) {
            0 -> {
                val it = value as kotlin.String?
                val modifiedValue = it
                if (modifiedValue != null) {
                    if (state.value != modifiedValue) {
                        state.value = modifiedValue
                    }
                }
            }
            1 -> {
                if (value as kotlin.Boolean) {
                    state.value = true
                }
            }
            else -> {
                if (value as kotlin.Boolean) {
                    var keyTracker = LocalKeyPressTracker
                    (state.value as Function0<Unit>).invoke()
                }
            }
        }
    }
}
