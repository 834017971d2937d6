// Stand-in for Compose's semantics configuration reads (SemanticsConfigurationKt) under a shortened name:
// f is getOrNull, the value that the node's blocks set under the key, or null; g tells whether a node is
// hidden from semantics (set as "InvisibleToUser").
package f3

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object x_2 {
    @JvmStatic
    fun f(config: SemanticsPropertyReceiver, key: SemanticsPropertyKey<*>): Any? = config.values[key.name]

    @JvmStatic
    fun g(node: u_2): Boolean = node.d.values.containsKey("InvisibleToUser")
}
