// Stand-in for Compose's DelegatableNode helpers under their shortened name (x2.m_2): a pushes the heads of a
// node's child layout nodes, b pops the last node of a vector (null when there is none), g is the node's layout
// node, h its owner (the focus owner). No layout tree is built here, so a node has no child layout nodes.
package x2

object m_2 {
    @JvmStatic
    fun a(stack: i1.e_2, node: x1.p_2) {}

    @JvmStatic
    fun b(vector: i1.e_2?): x1.p_2? = if (vector == null || vector.i == 0) null else vector.k(vector.i - 1) as x1.p_2

    @JvmStatic
    fun g(node: x1.p_2): Node = (node as? Attached)?.layoutNode ?: Node()

    @JvmStatic
    fun h(node: x1.p_2): Owner = Owner(c2.r_2())

    /** The owner of a node tree: its focus owner. */
    class Owner(@JvmField val focusOwner: Any)

    /** A node that knows its layout node. */
    interface Attached {
        val layoutNode: Node
    }
}

/** CompositionLocalConsumerModifierNode's currentValueOf under its shortened name: the local's default here. */
object q_2 {
    @JvmStatic
    fun e(node: Any, local: androidx.compose.runtime.CompositionLocal<*>): Any? = local.defaultValue()
}
