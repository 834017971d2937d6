// Stand-in for Compose's geometry under obfuscated names: Offset (b_2) and Size (e_2), each packed
// as two floats in a long (x or width in the upper 32 bits), and Rect (c_2). androidx.compose.ui
// .geometry names the same.
package d2

private fun pack(a: Float, b: Float) = (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xffffffffL)
private fun first(packed: Long) = Float.fromBits((packed shr 32).toInt())
private fun second(packed: Long) = Float.fromBits(packed.toInt())

/** Offset */
data class b_2(@JvmField val a: Long) {
    val packedValue: Long get() = a
    val x: Float get() = first(a)
    val y: Float get() = second(a)

    companion object {
        /** Zero */
        @JvmField val Zero = b_2(0L)

        /** equals */
        @JvmStatic
        fun b(first: Long, second: Long) = first == second

        /** plus */
        @JvmStatic
        fun d(first: Long, second: Long) = pack(first(first) + first(second), second(first) + second(second))

        /** toString */
        @JvmStatic
        fun g(packed: Long) = "Offset(${first(packed)}, ${second(packed)})"
    }
}

/** Size */
data class e_2(@JvmField val a: Long) {
    val width: Float get() = first(a)
    val height: Float get() = second(a)
    val packedValue: Long get() = a

    companion object {
        /** isEmpty: no width or no height */
        @JvmStatic
        fun isEmpty(packed: Long) = first(packed) <= 0f || second(packed) <= 0f

        /** height */
        @JvmStatic
        fun b(packed: Long) = second(packed)

        /** minDimension */
        @JvmStatic
        fun c(packed: Long) = minOf(first(packed), second(packed))

        /** times: both sides scaled */
        @JvmStatic
        fun f(packed: Long, scale: Float) = pack(first(packed) * scale, second(packed) * scale)

        /** toString */
        @JvmStatic
        fun g(packed: Long) = "Size(${first(packed)}, ${second(packed)})"
    }
}

/** Rect */
data class c_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) {
    val left get() = a
    val top get() = b
    val right get() = c
    val bottom get() = d
    val width get() = c - a
    val height get() = d - b

    companion object {
        /** Zero */
        @JvmField
        val e = c_2(0f, 0f, 0f, 0f)
    }
}
