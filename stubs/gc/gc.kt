// Stand-in for the blur library's (Haze) pieces under their shortened names: its effect node (i_2), its draw node (a0_2),
// its effect's parameters (b0) and resolved values (k_2), its tint
// (w_2: a colour a, a blend mode b, or a brush c; d no tint, e the default blend mode) and the block that draws the blurred content into a layer
// (b_2). Nothing draws here, so the block does nothing.
package gc

open class i_2 : x1.p_2() {
    /** The node's flags of what changed since the last draw (y), the blurred area's size (F) and offset (H), packed; its mask (S), the layer's alpha (N). */
    @JvmField var y = 0
    @JvmField var F = 0L
    @JvmField var H = 0L
    @JvmField var S: Any? = null
    @JvmField var N = 1f
    /** The style that the node blurs with, and its input scale. */
    @JvmField var style: t_2? = null
    @JvmField var scale = 1f
}

/** The draw node of an effect node (a): its render effect as last built (b). */
class a0_2(@JvmField val a: i_2) {
    @JvmField var b: e2.r0_2? = null
}

/** What a render effect is built from, and its key in the effects' cache. */
data class b0(val radius: Float, val noise: Float, val scale: Float, val size: Long, val offset: Long, val tints: List<w_2>, val alpha: Float, val mask: Any?, val flags: Int)

/** An effect node's resolved values: scale (a), blur radius (d), noise (e), tints (f); and the render effects' cache (a). */
object k_2 {
    @JvmField val a: Lazy<Any> = lazy { app.player.ModuleFactory(7)() }
    @JvmStatic fun a(node: i_2): Float = node.scale
    @JvmStatic fun d(node: i_2): Float = node.style?.c ?: e_2.a
    @JvmStatic fun e(node: i_2): Float = node.style?.d ?: 0f
    @JvmStatic fun f(node: i_2): List<w_2> = node.style?.b ?: emptyList()
}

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
