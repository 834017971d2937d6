// Stand-in for Compose's Density (androidx.compose.ui.unit.Density is an alias): dp to pixel
// conversions at a density and font scale.
package u3

interface c_2 {
    val density: Float

    /** fontScale */
    fun m0(): Float

    /** Dp.toPx */
    fun o0(dp: Float): Float = dp * density

    /** Dp.roundToPx */
    fun I(dp: Float): Int = Math.round(o0(dp))

    /** Int.toDp */
    fun g0(px: Int): Float = px / density

    fun androidx.compose.ui.unit.Dp.toPx(): Float = o0(this)

    fun androidx.compose.ui.unit.Dp.roundToPx(): Int = I(this)

    fun Int.toDp(): androidx.compose.ui.unit.Dp = g0(this)

    fun Float.toDp(): androidx.compose.ui.unit.Dp = this / density

    /** TextUnit.toDp: sp scaled by the font scale (em has no size without a font, taken as sp) */
    fun n(unit: Long): Float = Float.fromBits(unit.toInt()) * m0()
}

/** Density(density, fontScale) */
data class d_2(override val density: Float, val fontScale: Float = 1f) : c_2 {
    override fun m0() = fontScale
}
