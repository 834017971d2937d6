package app.ui5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** A list's trailing slot (SwitchableLambda's item): the loading indicator while [enabled], nothing otherwise. */
@Composable
fun SlotContent(enabled: Boolean) {
    if (enabled) LoadingIndicator.show(null, 0L, currentComposer, 0, 3)
}
