// Stand-in for Compose's Color constants and SolidColor brush under the copied names in package
// graphics (packed colours as e2.z_2 holds them; the brush is e2.y0).
package graphics

object Color2 {
    @JvmField val Black: Long = e2.g0_2.c(0xFF000000.toInt())
}

fun SolidColor(color: Long): e2.y0 = e2.y0(color)

/** Color.Black under another copied name */
object Colors {
    @JvmField val black: Long = Color2.Black
}
