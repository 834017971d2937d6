// Stand-in for Compose's Shadow under its shortened name: colour (a, packed), offset (b, packed) and
// blur radius (c). Nothing draws, so it only keeps them.
package e2

data class v0_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Float)
