/*
 * Runs one of two actions on node, chosen by kind. Kind 0 reads a value from node through q_2.e
 * with key d1_2.a, calls b_2.a with a message when it is not an h1_2, stores it in node.G, and may
 * reset node state. Any other kind calls node.E and returns true.
 */
package app.player2

import d0.b_2
import x2.q_2
import app.player2.d1_2
import app.player2.g_2
import app.player2.h1_2

class IndicationAction(
    val node: g_2,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val indication = q_2.e(node, d1_2.a) as h1_2?
                if (indication !is h1_2) {
                    b_2.a(
                        "clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: "
                            + indication
                    )
                }
                val previous = node.G
                node.G = indication
                // The reset runs only when G changes from one non-null value to a different one.
                // The first assignment, where previous is null, leaves J and the node untouched.
                if (previous != null && indication != previous) {
                    val pending = node.J
                    // Nothing happens when J is null and Q is true. Otherwise a non-null J is
                    // passed to W0, then J is cleared and g1 runs.
                    if (pending != null || !node.Q) {
                        if (pending != null) {
                            node.W0(pending)
                        }
                        node.J = null
                        node.g1()
                    }
                }
                Unit
            }

            else -> {
                node.E.invoke()
                true
            }
        }
    }
}
