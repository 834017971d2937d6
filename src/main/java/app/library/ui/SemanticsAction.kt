package app.library.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** Kind 27: a profile card's semantics (UiLambda kind 24): the profile's name describes it. */
class SemanticsAction(private val name: String?, private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = name.orEmpty()
    }
}
