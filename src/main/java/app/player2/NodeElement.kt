/*
 * Supplies the create and update hooks of c1 for an e0_2 node. Its equals and hashCode make two
 * elements equal only when they share an equal interaction source and the very same onClick
 * instance.
 */
package app.player2

import c0.k_2
import app.media.z_2
import app.ui.modifier.p_2
import x2.c1
import x2.q_2
import app.player2.e0_2

/**
 * Element that creates an [e0_2] node for [interactionSource] and [onClick] and updates it.
 */
private class NodeElement(
    val interactionSource: k_2?,
    val onClick: () -> Unit,
) : c1() {
    override fun f(): p_2 = e0_2(interactionSource, onClick)

    override fun h(node: p_2) {
        node as e0_2
        if (null != null) {
            q_2.k(node)
        }
        // D is read before k1 runs, so the check reflects the node's state before this update.
        val wasPreviouslyDisabled = !node.D
        node.k1(interactionSource, null, false, true, null, null, onClick)

        if (wasPreviouslyDisabled) {
            node.H?.X0()
            node.l1(false)
            node.l1(true)
        }
    }

    override fun hashCode(): Int {
        // A null source hashes as 0. The factors 961, 29791 and 923521 are 31 squared, cubed and
        // to the fourth power, so each field is spread by the usual 31 multiplier.
        val combined = z_2.d(z_2.d((interactionSource?.hashCode() ?: 0) * 961, 31, false), 29791, true)
        val result = (onClick.hashCode() + combined) * 923521
        return true.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || NodeElement::class != other::class) return false

        other as NodeElement

        if (interactionSource != other.interactionSource) return false
        // onClick is compared by reference, so a new lambda with the same body makes the elements
        // unequal.
        if (onClick !== other.onClick) return false

        return true
    }
}
