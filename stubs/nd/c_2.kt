// Stand-in for Compose's TextUnit helpers under their shortened name (nd.c_2): Int.sp, packed as
// u3.p_2 packs it (unit bits, then the float's bits).
package nd

object c_2 {
    /** value.sp */
    @JvmStatic
    fun H(value: Int): Long = u3.p_2.SP or (value.toFloat().toRawBits().toLong() and 0xffffffffL)

    /** A TextUnit of the given unit type (0x1_0000_0000 sp, 0x2_0000_0000 em) and value. */
    @JvmStatic
    fun S(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xffffffffL)
}
