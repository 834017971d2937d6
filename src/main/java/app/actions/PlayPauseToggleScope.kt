package app.actions

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * The sidebar's profile footer click (shown with two or more profiles): back to the profile picker.
 * The picker's request count goes up, the main screen's six other flags drop and [pickerShown] is set.
 */
class PlayPauseToggleScope(
    private val requestCount: MutableIntState,
    private val first: MutableState<Boolean>,
    private val second: MutableState<Boolean>,
    private val third: MutableState<Boolean>,
    private val fourth: MutableState<Boolean>,
    private val fifth: MutableState<Boolean>,
    private val sixth: MutableState<Boolean>,
    private val pickerShown: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        requestCount.intValue += 1
        for (flag in listOf(first, second, third, fourth, fifth, sixth)) flag.value = false
        pickerShown.value = true
    }
}
