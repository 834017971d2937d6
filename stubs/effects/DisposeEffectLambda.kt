// Stand-in for a DisposableEffect's result under a copied name: on dispose it takes the callback out
// of its dispatcher again (DispatchLambda kinds 6 and 7 make it with kinds 3 and 4).
package effects

class DisposeEffectLambda(
    private val dispatcher: dispatch.CallbackDispatcher,
    private val callback: Any,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() = dispatcher.unregister(callback)
}
