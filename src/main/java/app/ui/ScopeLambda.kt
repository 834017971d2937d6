package app.ui

import kotlinx.coroutines.CoroutineScope

/** A LaunchedEffect block (kind 20, the account screen's): its first control takes the focus. */
class ScopeLambda(private val kind: Int, private val focusRequester: c2.a0_2, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
