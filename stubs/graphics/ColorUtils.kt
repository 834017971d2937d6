// Stand-in for Compose's Color helpers under the copied name in package graphics (packed colours as
// e2.z_2 holds them): copy(alpha = ...) and Color.Transparent.
package graphics

object ColorUtils {
    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = e2.z_2.b(color, alpha)

    @JvmField
    val transparent: Long = e2.z_2.k
}

/** Color.Transparent under the copied name that app/ui/UiContentLambda reads. */
object ColorConstants {
    @JvmField
    val transparent: Long = e2.z_2.k
}
