/*
 * Configures focus properties on a FocusPropertiesScope, chosen by kind. Kinds 0 and 1 set
 * focusability plus down and up links, and any other kind sets only the right link.
 */
package app.ui

import focus.FocusPropertiesScope
import focus.FocusRequester

/** Sets focusability and neighbouring focus targets; [kind] selects the variant. */
class FocusLinkLambda(
    @JvmField val canFocus: Boolean,
    @JvmField val next: FocusRequester?,
    @JvmField val previous: FocusRequester?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as FocusPropertiesScope
        when (kind) {
            0 -> {
                scope.setCanFocus(canFocus)
                // Kind 0 sets down even when next is null, but sets up only when previous exists;
                // kind 1 checks both for null.
                scope.setDown(next)
                val previous = this.previous
                if (previous != null) {
                    scope.setUp(previous)
                }
                return Unit
            }

            1 -> {
                scope.setCanFocus(canFocus)
                val next = this.next
                if (next != null) {
                    scope.setDown(next)
                }
                val previous = this.previous
                if (previous != null) {
                    scope.setUp(previous)
                }
                return Unit
            }

            else -> {
                // Here canFocus only picks the target: true links right to next, false links right
                // to previous.
                scope.setRight(if (canFocus) next else previous)
                return Unit
            }
        }
    }
}
