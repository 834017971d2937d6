/*
 * Writes a fixed value into a shared MutableState when invoked as a suspend block with a
 * CoroutineScope argument, and caseIndex picks which value is written.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.settings.SettingInputMode
import app.settings.sliderStepSize
import kotlinx.coroutines.CoroutineScope

class StateSetterSuspendLambda(
    private val state: MutableState<*>,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Index 0 writes false, 1 writes SettingInputMode.SLIDER, 2 leaves the state unchanged, and
     * any other index writes true. The cast lets one class serve states of different value types,
     * so callers must pair each index with a state of the matching type.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override suspend fun invoke(p1: CoroutineScope) {
        val target = this.state as MutableState<Any?>
        when (this.caseIndex) {
            0 -> target.value = false
            1 -> {
                val stepSize = sliderStepSize
                target.value = SettingInputMode.SLIDER
            }
            2 -> Unit
            else -> target.value = true
        }
    }
}
