// Stand-in for Compose's animation core under its real names (see w/w.kt). No time passes: an
// animation reaches its target at once.
package androidx.compose.animation.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.Dp

typealias Easing = w.r_2
typealias AnimationSpec<T> = w.x_2
typealias FiniteAnimationSpec<T> = w.x_2
typealias TweenSpec<T> = w.w1_2

val LinearEasing: Easing = w.w_2.d
val FastOutSlowInEasing: Easing = w.w_2.a
val LinearOutSlowInEasing: Easing = w.w_2.b
val FastOutLinearInEasing: Easing = w.w_2.c

fun CubicBezierEasing(a: Float, b: Float, c: Float, d: Float): Easing = w.r_2(a, b, c, d)

fun <T> tween(durationMillis: Int = 300, delayMillis: Int = 0, easing: Easing = FastOutSlowInEasing): TweenSpec<T> =
    w.w1_2(durationMillis, delayMillis, easing)

/** tween where nothing names the animated type (a Float animation's spec). */
fun tween(durationMillis: Int): TweenSpec<Float> = w.w1_2(durationMillis, 0, FastOutSlowInEasing)

fun <T> spring(dampingRatio: Float = 1f, stiffness: Float = 1500f, visibilityThreshold: T? = null): AnimationSpec<T> = w.x_2("spring")

object Spring {
    const val DampingRatioHighBouncy = 0.2f
}

enum class RepeatMode { Restart, Reverse }

fun <T> infiniteRepeatable(animation: Any?, repeatMode: RepeatMode = RepeatMode.Restart): AnimationSpec<T> = w.x_2("infiniteRepeatable")

/** AnimationVector1D */
class AnimationVector1D(val value: Float)

typealias Animatable<T, V> = w.c_2

/** AnimationState: a value that animateTo moves. */
class AnimationState<T, V>(initialValue: T) {
    var value: T = initialValue
}

/** AnimationState.animateTo: the value reaches its target at once. */
suspend fun <T, V> AnimationState<T, V>.animateTo(targetValue: T, animationSpec: AnimationSpec<T> = w.x_2("spring"), sequentialAnimation: Boolean = false) {
    value = targetValue
}

fun Animatable(initialValue: Float): Animatable<Float, AnimationVector1D> = w.c_2(initialValue)

@Composable
fun animateFloatAsState(targetValue: Float, animationSpec: Any? = null, visibilityThreshold: Float = 0.01f, label: String = "FloatAnimation",
                        finishedListener: ((Float) -> Unit)? = null): State<Float> = w.settledState(targetValue, currentComposer)

@Composable
fun animateDpAsState(targetValue: Dp, animationSpec: Any? = null, label: String = "DpAnimation", finishedListener: ((Dp) -> Unit)? = null): State<Dp> =
    w.settledState(targetValue, currentComposer)

/** InfiniteTransition: its animations stand at their initial values. */
class InfiniteTransition {
    @Composable
    fun animateFloat(initialValue: Float, targetValue: Float, animationSpec: Any?, label: String = "FloatAnimation"): State<Float> =
        w.settledState(initialValue, currentComposer)
}

@Composable
fun rememberInfiniteTransition(label: String = "InfiniteTransition"): InfiniteTransition = InfiniteTransition()

/** InfiniteTransition.animateFloat as the extension that callers import. */
fun InfiniteTransition.animateFloat(initialValue: Float, targetValue: Float, animationSpec: Any?, label: String = "FloatAnimation"): State<Float> =
    animateFloat(initialValue, targetValue, animationSpec, label)

/** tween, spring and infiniteRepeatable where nothing names the animated type (a Float animation's spec). */
fun tween(durationMillis: Int, easing: Easing): TweenSpec<Float> = w.w1_2(durationMillis, 0, easing)

fun spring(dampingRatio: Float): AnimationSpec<Float> = w.x_2("spring")

fun spring(dampingRatio: Float, stiffness: Float): AnimationSpec<Float> = w.x_2("spring")

fun infiniteRepeatable(animation: TweenSpec<Float>, repeatMode: RepeatMode): AnimationSpec<Float> = w.x_2("infiniteRepeatable")
