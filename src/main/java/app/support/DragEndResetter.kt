/*
 * Acts as a tree-traversal visitor: it skips a node and its subtree when v_3 is false; otherwise
 * it reports any leftover x reference, clears x, and sets the shared flag so the caller knows a
 * node was reached.
 */
package app.support

import app.support.j_2
import kotlin.jvm.internal.Ref

import x2.j2_2

class DragEndResetter(
    wrapper: Wrapper?,
    node: j_2?,
    @JvmField val flag: Ref.BooleanRef
) : (j_2) -> j2_2 {
    override fun invoke(target: j_2): j2_2 {
        if (!target.v_3) return j2_2.SkipSubtreeAndContinueTraversal
        val currentInDirectScope = target.x
        if (currentInDirectScope != null) {
            u2.a_2.b("DragAndDropTarget self reference must be null at the start of a drag and drop session")
        }
        target.x = null
        flag.element = true
        return j2_2.ContinueTraversal
    }
}
