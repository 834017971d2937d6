// Stand-in for Compose's Alignment: the two-dimensional, horizontal and vertical alignments under
// their obfuscated names (x1.d_2 / x1.i_2, x1.c_2 / x1.g_2, x1.h_2) and their constants (x1.b_2).
// androidx.compose.ui.Alignment is the same concept under its real name. No layout reads them.
package x1

/** Alignment (two-dimensional) */
interface d_2

/** Alignment.Horizontal */
interface c_2

/** A horizontal alignment by bias, -1 start to 1 end. */
open class e_2(@JvmField val bias: Float) : c_2 {
    override fun equals(other: Any?) = other is e_2 && other.bias == bias
    override fun hashCode() = bias.hashCode()
}

/** Alignment.Horizontal by bias */
class g_2(bias: Float) : e_2(bias), androidx.compose.ui.Alignment.Horizontal {
    /** the bias */
    val a: Float get() = bias

    /** the offset of a size within a space */
    fun a(size: Int, space: Int, layoutDirection: u3.n_2): Int {
        val b = if (layoutDirection == u3.n_2.Rtl) -bias else bias
        return Math.round((space - size) / 2f * (1 + b))
    }
}

/** Alignment.Vertical by bias, -1 top to 1 bottom. */
class h_2(@JvmField val bias: Float) : androidx.compose.ui.Alignment.Vertical {
    /** the bias */
    val a: Float get() = bias

    /** the offset of a size within a space */
    fun a(size: Int, space: Int): Int = Math.round((space - size) / 2f * (1 + bias))

    override fun equals(other: Any?) = other is h_2 && other.bias == bias
    override fun hashCode() = bias.hashCode()
}

/** BiasAlignment: both biases. */
class i_2(@JvmField val horizontalBias: Float, @JvmField val verticalBias: Float) : androidx.compose.ui.Alignment {
    override fun equals(other: Any?) = other is i_2 && other.horizontalBias == horizontalBias && other.verticalBias == verticalBias
    override fun hashCode() = horizontalBias.hashCode() * 31 + verticalBias.hashCode()
}

/** Alignment's constants */
object b_2 {
    @JvmField val a = i_2(-1f, -1f) // TopStart
    @JvmField val b = i_2(0f, -1f) // TopCenter
    @JvmField val c = i_2(1f, -1f) // TopEnd
    @JvmField val d = i_2(-1f, 0f) // CenterStart
    @JvmField val e = i_2(0f, 0f) // Center
    @JvmField val f = i_2(1f, 0f) // CenterEnd
    @JvmField val g = i_2(-1f, 1f) // BottomStart
    @JvmField val h = i_2(0f, 1f) // BottomCenter
    @JvmField val i = i_2(1f, 1f) // BottomEnd
    @JvmField val j = h_2(-1f) // Top
    @JvmField val k = h_2(0f) // CenterVertically
    @JvmField val l = h_2(1f) // Bottom
    @JvmField val m = g_2(-1f) // Start
    @JvmField val n = g_2(0f) // CenterHorizontally
    @JvmField val o = g_2(1f) // End
}
