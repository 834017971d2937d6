package app.player

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

// Animates the progress up to 1f once, with a duration that shrinks with the progress already made.
suspend fun ProfileManager(enabled: kotlin.Boolean, skip: kotlin.Boolean, progress: w.c_2, finished: h1.k1_2<Any?>) {
    if (enabled && !(finished.value as kotlin.Boolean) && !skip) {
        // Duration is 10000 times the remaining fraction, at least 1: progress 0.25 gives 7500,
        // and progress 1 gives 0, raised to 1.
        val spec = w.d_2.n((10000 * (1f - (progress.d() as kotlin.Number).toFloat().coerceIn(0f, 1f))).toInt().coerceAtLeast(1), 0, w.w_2.d, 2)
        progress.b(1f, spec)
        finished.value = true
    }
}
