// Stand-in for Compose's semantics node under a shortened name (e3.d_2): a is its layout node, whose d is
// the semantics configuration (the properties that the node's semantics blocks set). No tree is built here.
package e3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

open class d_2(@JvmField val a: Node) {
    class Node(@JvmField val d: SemanticsPropertyReceiver)
}

/** ScrollCaptureCandidate: a scrollable node, its depth, its bounds in the window and its coordinates. */
class k_2(@JvmField val a: f3.u_2, @JvmField val b: Int, @JvmField val c: d2.c_2, @JvmField val d: v2.a0_2)
