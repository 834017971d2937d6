// Stand-in for Compose's animated composables and transitions under their real names (see v/v.kt):
// visible content shows at once, hidden content does not, animated content shows its target.
package androidx.compose.animation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

typealias EnterTransition = v.w0_2
typealias ExitTransition = v.x0_2
typealias ContentTransform = v.s_2

interface AnimatedVisibilityScope : v.b0

interface AnimatedContentScope : AnimatedVisibilityScope

typealias AnimatedContentTransitionScope<S> = AnimatedContentScope

/**
 * initialAlpha is ignored and 0 is passed, unlike Compose, whose fadeIn starts from the given
 * alpha.
 */
fun fadeIn(animationSpec: Any? = null, initialAlpha: Float = 0f): EnterTransition = v.r0_2.d(animationSpec, 0)

fun fadeOut(animationSpec: Any? = null, targetAlpha: Float = 0f): ExitTransition = v.r0_2.e(animationSpec, 0)

fun slideInVertically(animationSpec: Any? = null, initialOffsetY: (Int) -> Int = { -it / 2 }): EnterTransition = v.r0_2.k(initialOffsetY, animationSpec)

fun slideIn(animationSpec: Any? = null, initialOffset: (Any) -> Any): EnterTransition = v.r0_2.k(initialOffset, animationSpec)

fun slideOut(animationSpec: Any? = null, targetOffset: (Any) -> Any): ExitTransition = v.r0_2.n(targetOffset, animationSpec)

/**
 * initialScale is ignored here, unlike Compose, which scales in from that value.
 */
fun scaleIn(animationSpec: Any? = null, initialScale: Float = 0f): EnterTransition = v.w0_2(listOf("scaleIn", animationSpec))

fun expandVertically(animationSpec: Any? = null): EnterTransition = v.r0_2.a(animationSpec, 0)

fun shrinkVertically(animationSpec: Any? = null): ExitTransition = v.r0_2.g(animationSpec, 0)

infix fun EnterTransition.togetherWith(exit: ExitTransition): ContentTransform = v.j_2.c(this, exit)

val EnterTransition_None = v.w0_2(emptyList())

@Composable
fun AnimatedVisibility(
    visible: Boolean,
    modifier: app.ui.modifier.Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    label: String = "AnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.() -> Unit
) = v.a0_2.d(visible, modifier, enter, exit, label, content, currentComposer, 0, 0)

@Composable
fun <S> AnimatedContent(
    targetState: S,
    modifier: app.ui.modifier.Modifier = Modifier,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform = { fadeIn() togetherWith fadeOut() },
    contentAlignment: Alignment = Alignment.TopStart,
    label: String = "AnimatedContent",
    contentKey: (targetState: S) -> Any? = { it },
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit
) = v.j_2.a(targetState, modifier, transitionSpec, contentAlignment, label, contentKey, content, currentComposer, 0, 0)

@Composable
fun animateColorAsState(targetValue: Color, animationSpec: Any? = null, label: String = "ColorAnimation", finishedListener: ((Color) -> Unit)? = null): State<Color> =
    w.settledState(targetValue, currentComposer)

/**
 * Returns the modifier unchanged, unlike Compose, which adds an animation of size changes.
 */
fun Modifier.animateContentSize(animationSpec: Any? = null): Modifier = this
