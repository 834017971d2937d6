package app.home

/**
 * A graphics layer block that scales its layer by [scale]'s current value, on both axes (kind 3:
 * a sidebar item growing as it takes focus).
 */
class ScaleLayerBlock(private val scale: h1.e3_2<Float>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val layer = p1 as e2.t0_2
        layer.t(scale.value)
        layer.u(scale.value)
    }
}
