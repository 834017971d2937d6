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
}

typealias LayoutDirection = n_2
