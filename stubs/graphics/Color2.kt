// Stand-in for Compose's Color constants and SolidColor brush under the copied names in package
// graphics (packed colours as e2.z_2 holds them; the brush is e2.y0).
package graphics

object Color2 {
    @JvmField val Black: Long = e2.g0_2.c(0xFF000000.toInt())
}

fun SolidColor(color: Long): e2.y0 = e2.y0(color)

/** Color.Black and White, and Color.copy(alpha), under another copied name */
object Colors {
    @JvmField val black: Long = Color2.Black
    @JvmField val white: Long = e2.g0_2.c(0xFFFFFFFF.toInt())

    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = e2.z_2.b(color, alpha)
}

/** RectangleShape under another copied name */
object Shapes {
    @JvmField val rectangle = e2.g0_2.b
}
