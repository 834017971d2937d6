package app.actions

/**
 * A callback over a state (app.ui.ReceiptPayload kind 10 hands it to its slot, kind 3): it answers what [state] holds,
 * the box's coordinates that app.ui5.StateLambda keeps. A reading of its use; nothing says more.
 */
class ActionLambda(@JvmField val kind: Int, @JvmField val state: h1.e3_2<Any?>) : () -> Any? {
    override fun invoke(): Any? = state.value
}
