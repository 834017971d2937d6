// Stand-in for a Compose internal under its shortened name (i0.r0_2) that holds an AnimationState (b),
// which CollectorLambda kind 6 animates back to 0; no time passes, so it settles at once.
package i0

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

class r0_2 {
    @JvmField val b = AnimationState<Float, AnimationVector1D>(0f)
}
