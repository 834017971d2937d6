// Stand-in for Compose's colour conversions under the app's copied names: Color(argb) and
// Color.toArgb() and RectangleShape (ColorFactory), Color.alpha and Color.copy(alpha = ...) (Color2), on the packed
// colour of e2.z_2.
package app.graphics

object ColorFactory {
    @JvmStatic fun fromArgb(argb: Int): Long = e2.g0_2.c(argb)
    @JvmStatic fun toArgb(color: Long): Int = e2.g0_2.D(color)
    /** Color(argb: Long) */
    @JvmStatic fun color(argb: Long): Long = e2.g0_2.e(argb)
    /** RectangleShape */
    @JvmField val rectangleShape = e2.g0_2.b
}

object Color2 {
    @JvmStatic fun alpha(color: Long): Float = e2.z_2.c(color)
    @JvmStatic fun copyWithAlpha(color: Long, alpha: Float): Long = e2.z_2.b(color, alpha)
}
