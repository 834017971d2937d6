/*
 * Runs a staged dot animation as one suspending call. With reversed true it shows the start dot,
 * then the end dot, then each dot in turn, holds for five seconds, and hides them all in reverse
 * order. With reversed false it snaps every dot to zero at once. runningState keeps runs from
 * overlapping: the reveal branch does nothing if a run is already marked active, and the reset
 * branch does nothing if none is. Both branches then clear the flag and call onFinished.
 */
package app.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.animation.MotionEasing
import kotlinx.coroutines.delay

class DotWaveAnimation(
    private val reversed: Boolean,
    private val startDot: Animatable<Float, AnimationVector1D>,
    private val endDot: Animatable<Float, AnimationVector1D>,
    private val count: Int,
    private val dots: List<Animatable<Float, AnimationVector1D>>,
    private val onFinished: () -> Unit,
    private val runningState: MutableState<Boolean>
) {
    /**
     * Must be called from a coroutine; the reveal branch stays suspended for well over five
     * seconds before returning.
     */
    suspend operator fun invoke() {
        var i: Int
        if (reversed) {
            // A second start while one is active is dropped: no state change and no onFinished
            // call.
            if (runningState.value) return
            runningState.value = true
            startDot.animateTo(1f, tween(300))
            endDot.animateTo(1f, tween(400, easing = MotionEasing.standard))
            // Reveal the dots one after another
            var i2 = 0
            // Each dot waits 80 ms and then fades in over 200 ms, so with count 3 this stage takes
            // 840 ms. count must not exceed dots.size.
            while (i2 < count) {
                i = i2 + 1
                delay(80L)
                dots.get(i2).animateTo(1f, tween(200))
                i2 = i
            }
            delay(5000L)
            // Hide the dots again, last one first
            for (i3 in count - 1 downTo 0) {
                delay(60L)
                dots.get(i3).animateTo(0f, tween(150))
            }
            delay(100L)
            endDot.animateTo(0f, tween(300, easing = MotionEasing.standard))
            delay(200L)
            startDot.animateTo(0f, tween(200))
        } else {
            // Reset acts only while a run is marked active; otherwise it returns without calling
            // onFinished.
            if (!runningState.value) return
            // Stopped while running: reset everything at once
            var i4 = count
            // Walks indices from count-1 down to 0; with count 0 the loop breaks at once and only
            // the start and end dots are reset.
            while (true) {
                i = i4 - 1
                if (i4 <= 0) {
                    break
                }
                dots.get(i).snapTo(0f)
                i4 = i
            }
            endDot.snapTo(0f)
            startDot.snapTo(0f)
        }
        // Both branches reach this point, so onFinished follows either a full reveal-and-hide
        // cycle or a reset.
        runningState.value = false
        onFinished()
    }
}
