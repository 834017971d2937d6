// Stand-ins for Compose graphics' Color.copy(alpha) and RectangleShape under the app's copied names (package graphics).
package graphics

object ColorOps {
    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = e2.z_2.b(color, alpha)
}

object GraphicsDefaults {
    @JvmField val RectangleShape = e2.g0_2.b

    /** Color(argb): the packed colour */
    @JvmStatic
    fun color(argb: Long): Long = e2.g0_2.e(argb)
}
