// Stand-in for Compose's Constraints under its shortened name: the smallest and largest width and height that a
// measure block may give its child, packed into one long (16 bits each: min width, max width, min height, max
// height), with copy (a) and the width readers (j: min, h: max) as compiled measure blocks call them.
package u3

class a_2(@JvmField val a: Long) {
    /** the packed value */
    val value: Long get() = a

    companion object {
        /** copy with its defaults, as app.ui2.ContentLambda calls it (see [a]) */
        @JvmStatic fun copyDefault(minWidth: Int, value: Long, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): a_2 =
            a(minWidth, value, maxWidth, minHeight, maxHeight, mask)

        fun pack(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): a_2 = a_2(
            (minWidth.toLong() and 0xFFFF) or ((maxWidth.toLong() and 0xFFFF) shl 16) or
                ((minHeight.toLong() and 0xFFFF) shl 32) or ((maxHeight.toLong() and 0xFFFF) shl 48),
        )

        /** minWidth */
        @JvmStatic fun j(value: Long): Int = (value and 0xFFFF).toInt()

        /** maxWidth */
        @JvmStatic fun h(value: Long): Int = ((value shr 16) and 0xFFFF).toInt()

        /** copy with its defaults ([mask] bit 2 keeps the min height, bit 3 the max height) */
        @JvmStatic fun a(minWidth: Int, value: Long, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): a_2 = pack(
            minWidth, maxWidth, if (mask and 4 != 0) ((value shr 32) and 0xFFFF).toInt() else minHeight,
            if (mask and 8 != 0) ((value shr 48) and 0xFFFF).toInt() else maxHeight,
        )
    }
}
