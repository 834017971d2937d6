// Stand-ins for the ripple's state layer (Compose material's ripple internals) as app.ui
// .ProxyCollector kind 15 uses them: the highlight layer, its default spec and the fade-in task.
// No time passes: the alpha reaches its target at once.
package highlight

import animation.TweenTiming
import kotlinx.coroutines.CoroutineScope

/** The highlight of one ripple: its alpha, the active interactions (a stack) and the one shown. */
class HighlightLayer {
    @JvmField var bounded: Boolean = false
    @JvmField var alphaProvider: Any? = null
    @JvmField var animatedAlpha: w.c_2? = null
    @JvmField var interactions: Any? = null
    @JvmField var current: Any? = null
}

object HighlightSpecs {
    /** The default spec: a 15 ms linear tween. */
    val defaultSpec = TweenTiming(15, w.w_2.d, 0)
}

/** Animates the layer's alpha to [alpha]; the last argument is the compiled form's completion. */
class AnimateHighlightIn(private val layer: HighlightLayer, private val alpha: Float, private val spec: TweenTiming, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        layer.animatedAlpha?.animateTo(alpha, spec)
    }
}
