// Stand-in for the rounded shape that the copied dialog buttons take (Compose's RoundedCornerShape, l0.f_2).
package shape

object Shapes {
    /** The buttons' rounded shape: 8 dp corners. */
    @JvmStatic
    fun rounded() = l0.g_2.b(8f)
}
