// Stand-in for Compose ui's modifier node helpers under the copied name that
// app.account.ui.SignInHandler calls: a block run while observing reads, the notice to ancestors
// that a focused node's bounds changed, and a semantics invalidation. Nothing is laid out here and
// no semantics tree is kept, so only the read block runs.
package node

object NodeUtils {
    fun observeReads(node: Any, block: () -> Unit) = block()

    fun notifyAncestors(node: Any, key: Any) {}

    fun invalidateSemantics(node: Any) {}
}
