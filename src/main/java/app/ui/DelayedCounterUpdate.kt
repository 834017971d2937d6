/*
 * Runs a suspending three-step update: an optional move through CatalogPager, a call on progress
 * only when notify is set, then setting counter to one more than counter.h().
 */
package app.ui

import g0.e0_2
import app.state.r1_2
import v1.w_2

internal class DelayedCounterUpdate(
    private val delayMs: Int,
    private val count: Int,
    private val notify: Boolean,
    private val store: e0_2,
    private val progress: r1_2,
    private val counter: r1_2
) {
    suspend fun invoke() {
        // A negative value skips the move step.
        if (delayMs >= 0) {
            CatalogPager.moveTo(store, delayMs, count)
        }
        if (notify) {
            w_2.x(1, progress)
        }
        CatalogPager.setIntState(counter.h() + 1, counter)
    }
}
