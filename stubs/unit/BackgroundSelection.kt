// Stand-in for Compose's TextUnit readers under the copied name (config.UnitConverter): the unit
// type in bits 32-39 (Sp 1, Em 2) over the float bits of the value.
package unit

object BackgroundSelection {
    @JvmStatic
    fun isEm(unit: Long) = unit and 0xff00000000L == 0x200000000L

    @JvmStatic
    fun value(unit: Long) = Float.fromBits((unit and 0xffffffffL).toInt())

    @JvmStatic
    fun describe(unit: Long) = when (unit and 0xff00000000L) {
        0x100000000L -> "${value(unit)}.sp"
        0x200000000L -> "${value(unit)}.em"
        else -> "Unspecified"
    }
}
