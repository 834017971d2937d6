/*
 * Two effects on value holders: one clears a flag three seconds after finding it set on a loaded,
 * active state, and the other refreshes an HSV buffer only when the color changes.
 */
package app.ui

import android.graphics.Color
import app.state.ValueState
import kotlinx.coroutines.delay

suspend fun hideAfterDelay(
    inputType: ValueState<Boolean>,
    noteHidden: ValueState<DetailUiState>,
) {
    if (inputType.value && noteHidden.value.loaded && noteHidden.value.active) {
        delay(3000)
        inputType.value = false
    }
}

fun watchHue(
    color: Int,
    seedFor: ValueState<Int>,
    hsvBuffer: ValueState<FloatArray>,
) {
    if (color == seedFor.value) return
    // Force full alpha before converting to HSV.
    hsvBuffer.value = FloatArray(3).also { Color.colorToHSV(color or 0xFF000000.toInt(), it) }
    seedFor.value = color
}
