// Stand-in for Compose's IntSize: a width and height packed into one long (width in the high 32
// bits, height in the low 32 bits).
package u3

data class m_2(@JvmField val a: Long)
