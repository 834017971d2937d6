// Stands for Compose's TextUnit packing under its shortened name: the unit type in the high 32 bits
// (0x1_0000_0000 sp, 0x2_0000_0000 em) and the value's float bits in the low ones, as u3.p_2 reads them.
package nd

object c_2 {
    @JvmStatic
    fun S(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xffffffffL)
}
