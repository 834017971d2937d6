package app.ui5

/**
 * A one-argument callback over a state (app.ui.ReceiptPayload kind 10 remembers it as its box's onGloballyPositioned
 * block, kind 5; app.ui.LambdaDispatcher kind 13 as StateCallbacks, kind 3): what it is handed, the box's coordinates,
 * is kept in [state]. A reading of its use; nothing says more.
 */
class StateLambda(@JvmField val kind: Int, @JvmField val state: h1.k1_2<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as h1.k1_2<Any?>).value = value
    }
}
