// Stand-in for Compose's IntOffset, boxed: x and y packed into one long (x in the high 32 bits, y in
// the low 32 bits), as an offset block returns it.
package u3

data class k_2(@JvmField val a: Long)
