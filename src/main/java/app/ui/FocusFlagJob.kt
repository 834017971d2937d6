package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Sets [enabled] unless auto-select is on and the row is not both focused and selected. Never clears it. */
internal suspend fun CoroutineScope.runFocusFlagJob(
    isAutoSelect: Boolean,
    hasFocus: MutableState<Boolean>,
    isSelected: Boolean,
    enabled: MutableState<Boolean>,
) {
    // Without auto-select the flag is always set. With auto-select, focus and selection are both
    // required.
    if (!isAutoSelect || hasFocus.value && isSelected) {
        enabled.value = true
    }
}
