// Stand-in for the blur library's (Haze) pieces under their shortened names: its effect node (i_2), its tint
// (w_2: a colour a, a blend mode b, or a brush c; d no tint, e the default blend mode) and the block that draws the blurred content into a layer
// (b_2). Nothing draws here, so the block does nothing.
package gc

open class i_2 : x1.p_2()

class w_2(@JvmField val a: Long, @JvmField val b: Int, @JvmField val c: e2.v_2?) {
    companion object {
        /** The default blend mode (source over). */
        @JvmField val e = 3
        /** No tint: the unspecified colour. */
        @JvmField val d = w_2(16L, e, null)
    }
}

class b_2(node: i_2, scale: Float, offset: Long) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {}
}
