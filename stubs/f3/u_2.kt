// Stand-in for Compose's semantics node as the traversal sort uses it (f3.u_2): the semantics node stand-in
// e3.d_2 with c, its layout node, and f, its id.
package f3

class u_2(a: e3.d_2.Node, @JvmField val c: androidx.compose.ui.node.LayoutNode, @JvmField val f: Int) : e3.d_2(a)
