// Stand-in for Compose's semantics node as the traversal sort uses it (f3.u_2): the semantics node stand-in
// e3.d_2 with c, its layout node, and f, its id; d is its own (unmerged) configuration, d() the coordinator
// that gives its bounds and i(...) its children. No semantics tree is built here: a node has no children and
// no coordinator.
package f3

class u_2(a: e3.d_2.Node, @JvmField val c: androidx.compose.ui.node.LayoutNode, @JvmField val f: Int) : e3.d_2(a) {
    @JvmField val d: androidx.compose.ui.semantics.SemanticsPropertyReceiver = a.d

    fun d(): v2.a0_2? = null

    fun i(includeReplaced: Boolean, includeFakes: Boolean): List<u_2> = emptyList()
}

/** ScrollAxisRange: b is its maximum value. */
class j_2(@JvmField val a: Function0<*>, @JvmField val b: Function0<*>, @JvmField val c: Boolean)
