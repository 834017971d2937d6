// Stand-in for Compose's graphics constants under the app's copied names: Color.Transparent, Color.Black,
// RectangleShape and the SolidColor brush (e2.y0).
package app.graphics

object Colors {
    @JvmField val transparent = e2.z_2.k
    @JvmField val black = e2.z_2.b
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

typealias SolidColor = e2.y0
