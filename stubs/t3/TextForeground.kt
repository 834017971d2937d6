// Stand-in for Compose text's foreground style under shortened names (o_2 TextForegroundStyle: a alpha,
// b colour, c brush; c_2 a plain colour; n_2.a Unspecified), as the update dialog builds a span style.
package t3

interface o_2 {
    fun a(): Float
    fun b(): Long
    fun c(): Any?
}

class c_2(private val color: Long) : o_2 {
    override fun a(): Float = 1f
    override fun b(): Long = color
    override fun c(): Any? = null
}

object n_2 {
    @JvmField
    val a: o_2 = c_2(e2.z_2.l)
}
