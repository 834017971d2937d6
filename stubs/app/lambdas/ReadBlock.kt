// Stand-in for Compose foundation's read blocks under the copied name that
// app.account.ui.SignInHandler observes: kind 25 reads the focusable node's pinnable item into ref.
package app.lambdas

import focusable.FocusableNode
import kotlin.jvm.internal.Ref
import pinning.PinnableItem

class ReadBlock(val ref: Ref.ObjectRef<PinnableItem>, val node: FocusableNode, val kind: Int) : () -> Unit {
    override fun invoke() {
        ref.element = node.pinnableItem
    }
}
