package app.ui

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.CoroutineScope

/**
 * The block that ComposeLambdas' disposable effect launches when the animatable is off its target
 * (kind 3, the one callers make): the animatable runs to the target.
 */
class FlowCombiner(private val animatable: Animatable<Float, *>, private val target: Float, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(target)
    }
}
