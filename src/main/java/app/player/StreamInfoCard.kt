/*
 * Draws a compact row with a tinted icon followed by a text label, each colored from the
 * constructor values. The layout numbers are fixed: padding of 10 and 6, an icon size of 14, a
 * font size of 12, and a start gap of 3 before the label.
 */
package app.player

import kotlin.Unit

/** Card content showing an icon followed by a short label. */
class StreamInfoCardContent(
    val icon: k2.e_2,
    val iconColor: Long,
    val label: String,
    val labelColor: Long,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as e0.b0
        val composer = composerArg as h1.o_2
        val changed = changedArg as Int
        val impl = composer as h1.l0_2
        // This is the same changed-bit test as the playback speed card: when the 0x11 bits equal
        // 16, the second argument is false.
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifier = x1.n_2.b
            val padded = e0.b_2.v(modifier, 10.0f, 6.0f)
            val measurePolicy = e0.v1_2.a(e0.i_2.a, x1.b_2.k, composer, 48)
            val compositeKeyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = x1.a_2.c(composer, padded)
            val nodeFactory = x2.i_2.b
            impl.h0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.r0()
            }
            h1.i_2.E(composer, measurePolicy, x2.i_2.f)
            h1.i_2.E(composer, localMap, x2.i_2.e)
            h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
            h1.i_2.y(composer, x2.i_2.h)
            h1.i_2.E(composer, materialized, x2.i_2.d)
            val iconModifier = androidx.compose.foundation.layout.b_2.n(modifier, 14.0f)
            // The icon gets a null content description, so only the label carries text.
            y5.n0_2.b(icon, null, iconModifier, iconColor, composer, 432, 0)
            val fontSize = nd.c_2.H(12)
            val labelModifier = e0.b_2.y(modifier, 3.0f, 0.0f, 0.0f, 0.0f, 14)
            y5.g2_2.b(label, labelModifier, labelColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)
            // This single closing call matches the single h0 opening above.
            impl.p(true)
        } else {
            impl.X()
        }
        return Unit
    }
}
