package app.design.tokens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Tells a held select key (a repeated key-down) from a press. */
class LongPressDetector {
    fun isLongPress(event: p2.b_2): Boolean = event.nativeKeyEvent.repeatCount > 0
}

@Composable
fun rememberLongPressDetector(): LongPressDetector = remember { LongPressDetector() }
