// Stand-in for Compose's unit classes as compiled code names them under app.units: a boxed Dp
// (its value, equality and text form) and TextUnit's helpers over the packed u3.p_2 value.
package app.units

/** Dp, boxed. */
class Dp(@JvmField val value: Float) {
    override fun equals(other: Any?) = other is Dp && areEqual(value, other.value)
    override fun hashCode() = value.hashCode()
    override fun toString() = format(value)

    companion object {
        @JvmStatic
        fun areEqual(first: Float, second: Float) = first.compareTo(second) == 0

        @JvmStatic
        fun format(value: Float) = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"
    }
}

/** TextUnitType: how a packed text unit's value reads. */
enum class TextUnitType { Unspecified, Sp, Em }

object TextUnits {
    const val UNSPECIFIED = u3.p_2.c

    @JvmField
    val types: Array<TextUnitType> = TextUnitType.values()

    @JvmStatic
    fun areEqual(first: Long, second: Long) = u3.p_2.a(first, second)

    @JvmStatic
    fun format(packed: Long) = u3.p_2(packed).toString()
}

/** Density, under the name home's continue-watching cache writer takes it by (u3.c_2). */
typealias DensityInfo = u3.c_2

/** Density, under the name an offset block's receiver takes (u3.c_2). */
typealias ScreenDensity = u3.c_2
