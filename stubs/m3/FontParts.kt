// Stand-in for Compose's font style (o_2: 0 normal, 1 italic) and font synthesis (p_2) under
// shortened names: the int each stands for.
package m3

data class o_2(@JvmField val a: Int)

data class p_2(@JvmField val a: Int)
