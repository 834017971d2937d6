// Stand-in for Compose's graphics constants under the app's copied names: Color.Transparent and
// RectangleShape.
package app.graphics

object Colors {
    @JvmField val transparent = e2.z_2.k
    /** Color.Unspecified */
    @JvmField val UNSPECIFIED = e2.z_2.l
}

object GraphicsShapes {
    @JvmField val rectangle = e2.g0_2.b
}

/** RectangleShape, as the route content names it */
object Shapes {
    @JvmField val RECTANGLE = e2.g0_2.b
}
