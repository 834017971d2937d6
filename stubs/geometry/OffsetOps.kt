// Stand-in for Compose's Offset operations under a copied name: an offset packed as its two floats'
// bits (x high, y low); copy with a defaults mask (1: x given, 2: y given) and times.
package geometry

object OffsetOps {
    fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

    fun copy(mask: Int, value: Float, other: Float): Long = if (mask == 1) pack(value, other) else pack(other, value)

    fun times(offset: Long, factor: Float): Long =
        pack(Float.fromBits((offset shr 32).toInt()) * factor, Float.fromBits(offset.toInt()) * factor)
}
