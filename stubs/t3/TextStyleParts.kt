// Stand-in for Compose's text style parts under shortened names, each as the value its saver keeps:
// text decoration (l: mask), geometric transform (p_2: scale a, skew b), text indent (q_2: first line
// a, rest b, packed text units), baseline shift (a_2), text direction (m_2) and line break (d_2).
package t3

data class l(@JvmField val a: Int)

data class p_2(@JvmField val a: Float, @JvmField val b: Float)

data class q_2(@JvmField val a: Long, @JvmField val b: Long)

data class a_2(@JvmField val a: Float)

data class m_2(@JvmField val a: Int)

data class d_2(@JvmField val a: Int)
