/*
 * One callback type serves four Compose receivers, chosen by variant. Each uses enabled: it passes
 * it to list slot content, dims layer alpha, marks tab selection or sets focusability.
 */
package app.ui5

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusPropertiesScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

private class SwitchableLambda(private val variant: Int, private val enabled: Boolean) :
    (Any) -> Unit {
    override fun invoke(target: Any) {
        // Each branch casts target, so a receiver that does not match variant throws
        // ClassCastException.
        when (variant) {
            0 -> (target as LazyListScope).item { SlotContent(enabled) }
            // The disabled state dims the content to 0.8 alpha and leaves it visible.
            1 -> (target as GraphicsLayerScope).alpha = if (enabled) 1f else 0.8f
            2 -> (target as SemanticsPropertyReceiver).apply {
                selected = enabled
                role = Role.Tab
            }
            else -> (target as FocusPropertiesScope).canFocus = enabled
        }
    }
}
