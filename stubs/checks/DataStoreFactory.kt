// Stand-in for two copied-library helpers under one shortened name: the collections library's
// index check (base.SplitIterator) and Compose's TextUnit packing (config.UnitConverter): a text
// unit is its unit type in bits 32-39 (Sp 1, Em 2, 0 unspecified) over the float bits of its value.
package checks

object DataStoreFactory {
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int): Int {
        if (index < 0 || index > size) throw IndexOutOfBoundsException("index ($index) must be in 0..$size")
        return index
    }

    /** value sp */
    @JvmStatic
    fun createUnit(value: Int): Long = pack(0x100000000L, value.toFloat())

    @JvmStatic
    fun pack(unitType: Long, value: Float): Long = unitType or (value.toRawBits().toLong() and 0xffffffffL)

    /** arithmetic needs a unit */
    @JvmStatic
    fun checkUnit(unit: Long) {
        require(unit and 0xff00000000L != 0L) { "Cannot perform operation for Unspecified type." }
    }
}
