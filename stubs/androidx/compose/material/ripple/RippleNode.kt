// Stand-in for Compose's ripple node as app.ui.ProxyCollector kind 15 reads it: whether presses
// draw ripples here (D), the press handler (V0) and the ripple layer's (E.g) one, the highlight
// layer made on the first hover, focus or drag (A), bounded (x) and the alpha provider (z).
// Nothing is drawn.
package androidx.compose.material.ripple

import androidx.compose.foundation.interaction.Interaction
import highlight.HighlightLayer

open class RippleNode(@JvmField val x: Boolean, @JvmField val z: Any?) {
    @JvmField var D: Boolean = false
    @JvmField var A: HighlightLayer? = null
    @JvmField val E = PressLayer()

    /** The presses this node shows itself. */
    val presses = ArrayList<Interaction>()

    fun V0(press: Interaction) {
        presses.add(press)
    }

    /** The layer that shows presses when the node does not (its g). */
    class PressLayer {
        val presses = ArrayList<Interaction>()

        fun g(press: Interaction) {
            presses.add(press)
        }
    }
}
