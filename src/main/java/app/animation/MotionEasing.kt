package app.animation

import androidx.compose.animation.core.Easing
import app.design.tokens.MotionDefaults

/** The app's easing curves under the names its animations use. */
object MotionEasing {
    /** The standard curve of the motion tokens' transitions. */
    val standard: Easing get() = MotionDefaults.tokens.transitionSpec.easing

    /** The emphasized curve (the invite's slide in). */
    val Emphasized: Easing get() = MotionDefaults.tokens.transitionSpec.emphasizedEasing
}
