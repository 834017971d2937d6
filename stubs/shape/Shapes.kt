// Stand-in for the rounded shape that the copied dialog buttons take (Compose's RoundedCornerShape, l0.f_2).
package shape

object Shapes {
    /** The buttons' rounded shape: 8 dp corners. */
    @JvmStatic
    fun rounded() = l0.g_2.b(8f)

    @JvmStatic
    fun rounded(radius: Float) = l0.g_2.b(radius)

    /** A pill: fully rounded ends (CircleShape's). */
    @JvmStatic
    fun pill() = l0.g_2.a
}

/** RoundedCornerShape under the copied name that app/ui/UiContentLambda casts to. */
typealias RoundedShape = l0.f_2

/** CircleShape and RoundedCornerShape(radius) under another copied name (l0.g_2's). */
object RoundedShapes {
    @JvmField val circle = l0.g_2.a

    @JvmStatic
    fun rounded(radius: Float) = l0.g_2.b(radius)
}
