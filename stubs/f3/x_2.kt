// Stand-in for Compose's semantics configuration reads (SemanticsConfigurationKt) under a shortened name:
// f is getOrNull, the value that the node's blocks set under the key, or null.
package f3

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object x_2 {
    @JvmStatic
    fun f(config: SemanticsPropertyReceiver, key: SemanticsPropertyKey<*>): Any? = config.values[key.name]
}
