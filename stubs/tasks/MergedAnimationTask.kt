// Stand-in for the ripple's highlight fade-out (Compose material's ripple internals) under the name
// app.ui.ProxyCollector uses; kind 10 fades the layer's alpha to 0, the last argument is the
// compiled form's completion. No time passes: the alpha reaches 0 at once.
package tasks

import kotlinx.coroutines.CoroutineScope

class MergedAnimationTask(private val kind: Int, private val layer: highlight.HighlightLayer, private val spec: animation.TweenTiming, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        layer.animatedAlpha?.animateTo(0f, spec)
    }
}

/** Stand-in for a cancellable handle under a copied name (a Job's cancel, DispatchLambda kind 22). */
fun interface CancellableTask {
    fun cancel()
}
