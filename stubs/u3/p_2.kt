// Stand-in for Compose's TextUnit (androidx.compose.ui.unit.TextUnit is an alias): the unit type
// in bits 32-33 (1 sp, 2 em, 0 unspecified) and the value's float bits in the low 32 bits.
package u3

@JvmInline
value class p_2(val a: Long) {
    val value: Float get() = d(a)

    override fun toString() = if (a == c) "Unspecified" else "$value" + (if (a and 0xff00000000L == EM) ".em" else ".sp")

    companion object {
        const val SP = 4294967296L
        const val EM = 8589934592L

        /** Unspecified */
        const val c = 0L
        val Unspecified get() = p_2(c)

        /** equals of two packed values */
        @JvmStatic
        fun a(first: Long, second: Long) = first == second

        /** the value */
        @JvmStatic
        fun d(packed: Long) = Float.fromBits((packed and 0xffffffffL).toInt())

        /** the unit type's bits (SP, EM or 0) */
        @JvmStatic
        fun c(packed: Long) = packed and 0xff00000000L
    }
}

/** TextUnitType: the packed unit type. */
@JvmInline
value class q_2(val a: Long) {
    companion object {
        @JvmStatic
        fun a(first: Long, second: Long) = first == second
    }
}
