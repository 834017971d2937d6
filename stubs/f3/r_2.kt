// Stand-in for Compose's semantics modifier under its shortened name: the properties that the block
// sets are kept on the modifier, as Modifier.semantics keeps them.
package f3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import x1.Plain

object r_2 {
    /** semantics(mergeDescendants, properties) */
    @JvmStatic
    fun a(modifier: app.ui.modifier.Modifier, mergeDescendants: Boolean, block: Function1<*, *>): x1.q_2 {
        @Suppress("UNCHECKED_CAST")
        val properties = SemanticsPropertyReceiver().also { (block as Function1<SemanticsPropertyReceiver, Any?>)(it) }
        return modifier.d(Plain("semantics", properties.values))
    }
}
