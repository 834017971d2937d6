// Stand-in for Compose's font style (o_2: 0 normal, 1 italic) and font synthesis (p_2) under
// shortened names: the int each stands for.
package m3

data class o_2(@JvmField val a: Int)

data class p_2(@JvmField val a: Int)

/** FontFamily, by its generic name; i is Monospace. */
data class i_2(@JvmField val name: String) {
    companion object {
        @JvmField val i = i_2("monospace")
    }
}
