// Stand-in for Compose's layout node and its setters as compiled code uses them (ComposeUiNode):
// the node factory (b) and the setters for modifier (d), composition locals (e), measure policy
// (f) and compound key hash (g), and applyKeyHash (h). A node only keeps what is set on it.
package x2

/** A layout node: what its setters set. */
class Node {
    @JvmField var parent: Node? = null
    /** The node chain: head (f) and tail (e) of its modifier nodes. */
    @JvmField val O = Chain()
    @JvmField var modifier: Any? = null
    @JvmField var locals: Any? = null
    @JvmField var measurePolicy: Any? = null
    @JvmField var compoundKeyHash: Any? = null

    /** parent */
    fun v(): Node? = parent

    class Chain {
        @JvmField var f: x1.p_2 = x1.p_2()
        @JvmField var e: x1.p_2? = null
    }

    companion object {
        /** ZComparator (d0): orders siblings by z-index and place order; no node is placed here, so all tie. */
        @JvmField val d0: Comparator<Node> = Comparator { _, _ -> 0 }
    }
}

/** The node factory */
class h_2 : app.node.NodeFactory, app.ui.node.ComposeNodeFactory, node.ComposeNodeFactory {
    override fun invoke(): Any = Node()
}

/** A node setter: (node, value). */
class g_2(private val set: (Node, Any?) -> Unit) : Function2<Any?, Any?, Unit>, Function1<Any?, Unit>, app.node.NodeSetter {
    override fun invoke(node: Any?, value: Any?) {
        if (node is Node) set(node, value)
    }

    override fun invoke(node: Any?) {}
}

/** A block applied to the node: (node) or (node, value). */
class d_2 : app.state.NodeUpdater(), Function2<Any?, Any?, Unit> {
    override fun invoke(node: Any?) {}

    override fun invoke(node: Any?, value: Any?) {}
}

object i_2 {
    @JvmField val b = h_2()
    @JvmField val d = g_2 { node, value -> node.modifier = value }
    @JvmField val e = g_2 { node, value -> node.locals = value }
    @JvmField val f = g_2 { node, value -> node.measurePolicy = value }
    @JvmField val g = g_2 { node, value -> node.compoundKeyHash = value }
    @JvmField val h = d_2()
}

/** A node marker that compiled code only null-checks. */
object j_2 {
    @JvmField
    val d = Any()
}

/** The node applier (the composer's a_3): nodes are only kept, never laid out. */
open class l2_2 : app.node.NodeApplier()
