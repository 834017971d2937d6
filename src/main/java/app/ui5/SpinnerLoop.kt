/*
 * Drives a rotation animator in whole turns: when looping it spins without end, timing each turn
 * by the angle left; otherwise it lets a visible, partly turned spinner finish its turn, then
 * resets the angle to 0 and clears the visible flag.
 */
package app.ui5

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun SpinnerLoop(
    looping: Boolean,
    animator: Animatable<Float, AnimationVector1D>,
    visibleState: MutableState<Boolean>,
) {
    while (true) {
        if (looping) {
            delay(100L)
            visibleState.value = false
            // This loop never ends on its own, and only cancellation of the calling coroutine
            // stops it.
            while (true) {
                val remaining = 360f - (animator.value as Float)
                // Duration scales with the angle left: at 90 degrees, 270 remain, giving 750 ms,
                // and a turn from 0 takes 1000 ms.
                val duration = ((remaining / 360f) * 1000).toInt()
                animator.animateTo(
                    targetValue = 360f,
                    animationSpec = tween(
                        durationMillis = duration,
                        easing = LinearEasing,
                    ),
                )
                visibleState.value = true
                animator.snapTo(0f)
            }
        }

        // This is reached only when not looping, so the outer loop runs once.
        if (!visibleState.value) {
            break
        }
        if ((animator.value as Float) <= 0f) {
            break
        }

        val remaining = 360f - (animator.value as Float)
        val duration = ((remaining / 360f) * 1000).toInt()
        animator.animateTo(
            targetValue = 360f,
            animationSpec = tween(
                durationMillis = duration,
                easing = LinearEasing,
            ),
        )
        break
    }

    animator.snapTo(0f)
    visibleState.value = false
}
