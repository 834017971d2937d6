// Stand-in for Compose's layout node factory under the app's copied name (package node): x2's.
package node

typealias NodeFactory = x2.h_2

/** The layout node's factory and setters under another copied name (x2.i_2's). */
object UiNodeSetters {
    @JvmField val nodeFactory = x2.i_2.b
    @JvmField val setMeasurePolicy = x2.i_2.f
    @JvmField val setLocalMap = x2.i_2.e
    @JvmField val setKeyHash = x2.i_2.g
    @JvmField val applyDeferred = x2.i_2.h
    @JvmField val setModifier = x2.i_2.d
}

/** The layout node's factory and setters under the name that app/ui/UiContentLambda reads them by. */
object UiNodeHooks {
    @JvmField val nodeFactory = x2.i_2.b
    @JvmField val setMeasurePolicy = x2.i_2.f
    @JvmField val setLocalMap = x2.i_2.e
    @JvmField val setKeyHash = x2.i_2.g
    @JvmField val keyHashHook = x2.i_2.h
    @JvmField val setModifier = x2.i_2.d
}
