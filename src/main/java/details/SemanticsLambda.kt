package details

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import semantics.SemanticsSetters

/** A dialog button's semantics block (kinds 28 and 29: the risky plugin dialog's confirm and cancel): the node is a button. */
class SemanticsLambda(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = SemanticsSetters.setRole(receiver, 0)
}
