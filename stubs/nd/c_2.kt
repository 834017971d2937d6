// Stand-in for Compose's TextUnit helpers under their shortened name (nd.c_2): Int.sp, packed as
// u3.p_2 packs it (unit bits, then the float's bits).
package nd

object c_2 {
    /** value.sp */
    @JvmStatic
    fun H(value: Int): Long = u3.p_2.SP or (value.toFloat().toRawBits().toLong() and 0xffffffffL)
}
