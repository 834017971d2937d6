// Stand-in for Compose foundation's focusable modifier node under the copied names that
// app.account.ui.SignInHandler's focus kind uses: whether it is attached, its focus callback and
// coroutine scope, the item it pins while focused, its layout coordinates, and the interaction
// source with the focus interaction it holds open. Nothing is laid out or pinned here.
package focusable

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pinning.PinnableItem

open class FocusableNode(
    var interactionSource: MutableInteractionSource?,
    var onFocusChange: ((Boolean) -> Unit)?,
) {
    var isAttached = true
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /** The item of the list that the node sits in, which it pins while focused. */
    var pinnableItem: PinnableItem? = null
    var pinnedHandle: PinnableItem? = null
    var layoutCoordinates: LayoutCoordinates? = null
    var focusedInteraction: FocusInteraction.Focus? = null

    /** Emits at once when the source takes it, else from the node's scope. */
    fun emitWithFallback(source: MutableInteractionSource, interaction: Interaction) {
        if (!source.tryEmit(interaction)) coroutineScope.launch { source.emit(interaction) }
    }
}

object FocusableNodeKeys {
    /** The key under which a focused node tells its ancestors of its bounds. */
    val focusedBoundsKey = Any()
}
