/*
 * Marks progress at most once per hasMarked flag: when the state is not busy, a target id exists
 * and marking is not suppressed, it sets hasMarked and bumps markCount.
 */
package app.player

import app.state.k1_2
import kotlinx.coroutines.CoroutineScope

class ProgressMarkLambda(
    val uiState: PlayerUiState,
    val targetId: String?,
    val isSuppressed: k1_2<Boolean>,
    val hasMarked: k1_2<Boolean>,
    val markCount: k1_2<Int>,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 is held back while preparing, every other kind while streams are loading
        val busy = if (kind == 0) uiState.isLoading else uiState.isLoadingStreams
        if (!busy && targetId != null && !isSuppressed.value) {
            // This guard keeps repeated runs from counting twice.
            if (!hasMarked.value) {
                hasMarked.value = true
                markCount.value += 1
            }
        }
    }
}
