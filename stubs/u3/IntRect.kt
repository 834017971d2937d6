// Stand-in for Compose's IntRect under the name the copies import (u3.IntRect): left a, top b,
// right c, bottom d; and LayoutDirection (u3.n_2) under its own name.
package u3

class IntRect(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int) {
    /** the centre, packed as an IntOffset (x in the high 32 bits) */
    fun a(): Long = ((a + c) / 2).toLong() shl 32 or (((b + d) / 2).toLong() and 0xffffffffL)

    /** the height */
    fun b() = d - b

    /** the width */
    fun d() = c - a

    // The same sides and sizes under their own names, as app.state.Rect2's readers take them.
    val left: Int get() = a
    val top: Int get() = b
    val right: Int get() = c
    val bottom: Int get() = d
    val width: Int get() = c - a
    val height: Int get() = d - b
}

typealias LayoutDirection = n_2
