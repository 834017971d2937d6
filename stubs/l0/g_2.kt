// Stand-in for Compose's rounded corner shapes (RoundedCornerShape, CircleShape).
package l0

/** RoundedCornerShape: a corner radius in dp, or a percent of the size. */
data class f_2(@JvmField val radius: Float, @JvmField val percent: Int = -1) : e2.w0_2

object g_2 {
    /** CircleShape */
    @JvmField
    val a = f_2(0f, 50)

    /** CircleShape as a call */
    @JvmStatic
    fun a() = a

    /** RoundedCornerShape(radius) */
    @JvmStatic
    fun b(radius: Float) = f_2(radius)

    /** RoundedCornerShape(percent) */
    @JvmStatic
    fun b(percent: Int) = f_2(0f, percent)
}
