// Stand-in for Compose's semantics node under a shortened name (e3.d_2): a is its layout node, whose d is
// the semantics configuration (the properties that the node's semantics blocks set). No tree is built here.
package e3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

open class d_2(@JvmField val a: Node) {
    class Node(@JvmField val d: SemanticsPropertyReceiver)
}
