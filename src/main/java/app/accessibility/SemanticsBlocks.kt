package app.accessibility

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/**
 * Semantics blocks picked by kind, each capturing nothing: 12 and 13 mark the addon removal's
 * buttons, 22 the addon manager's install button, as buttons. The other kinds come with their screens.
 */
class SemanticsBlocks(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            12, 13, 22 -> receiver.role = Role.Button
            else -> error("SemanticsBlocks kind $kind is not in the build")
        }
    }
}
