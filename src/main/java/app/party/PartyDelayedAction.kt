package app.party

import app.ui.Launcher
import c2.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Focus effects: kinds 0 and 2 ask Launcher for focus when enabled; kind 1 requests focus
// itself after a short delay when not enabled.
class PartyDelayedAction(
    val enabled: Boolean,
    val focusRequester: FocusRequester,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                if (this.enabled)
                    Launcher.requestFocus(2, this.focusRequester)
            }
            // Kind 1 acts only when not enabled: it waits 100 ms, then calls a() on the requester.
            1 -> {
                if (this.enabled)
                    return;
                // If the scope is cancelled during the delay, focus is never requested.
                delay(100);
                try {
                    this.focusRequester.a()
                } catch (e: Exception) {
                    // The target may not be attached yet; focus is simply not moved.
                }
            }
            else -> {
                // Kinds 0 and 2 behave the same.
                if (this.enabled)
                    Launcher.requestFocus(2, this.focusRequester)
            }
        }
    }
}
