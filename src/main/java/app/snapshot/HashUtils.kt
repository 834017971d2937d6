package app.snapshot

import app.state.IntState

object HashUtils {
    /** Bumps a request counter by [step], so that each request gives a new value to the effect that watches it. */
    @JvmStatic
    fun increment(step: Int, counter: IntState) {
        counter.intValue += step
    }
}
