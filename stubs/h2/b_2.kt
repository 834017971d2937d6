// Stand-in for Compose's GraphicsLayer under its shortened name: a layer that content is recorded into;
// nothing draws here, so it holds only its render effect.
package h2

class b_2 {
    /** The layer's implementation: its render effect (b reads it, h sets it). */
    @JvmField val a = Impl()

    /** alpha */
    fun f(alpha: Float) {}

    class Impl {
        private var effect: e2.r0_2? = null
        fun b(): e2.r0_2? = effect
        fun h(effect: e2.r0_2?) { this.effect = effect }
    }
}
