package app.ui

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

/**
 * A launch block that scrolls a text's [ScrollState] one step on a D-pad key: kinds 0 and 2 down,
 * 1 and 3 up, never past either end.
 */
class CancelCheck(val scrollState: ScrollState, val completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    constructor(scrollState: ScrollState, kind: Int) : this(scrollState, null, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        val step = if (kind == 0 || kind == 2) STEP_PX else -STEP_PX
        scrollState.animateScrollTo((scrollState.value + step).coerceIn(0, scrollState.maxValue))
    }

    companion object {
        const val STEP_PX = 200
    }
}
