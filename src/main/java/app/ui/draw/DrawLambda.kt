package app.ui.draw

import app.ui5.ProgressRingDrawer

/**
 * Draw blocks picked by [kind]. Kind 10: the loading indicator's content, then its ring
 * ([ProgressRingDrawer], turned by the frame that [state] holds) in [brush], centred, its stroke's
 * outer edge spanning 75% of the smaller side. The first commit's mixed
 * app.closures.LambdaDispatcher (branch 10) is the same block; it stays out of the build until its
 * other branches' names exist.
 */
class DrawLambda(private val state: Any?, private val brush: e2.v_2, private val kind: Int) : (g2.ContentDrawScope) -> Unit {
    override fun invoke(scope: g2.ContentDrawScope) {
        scope.drawContent()
        val size = scope.d()
        val width = Float.fromBits((size shr 32).toInt())
        val height = Float.fromBits(size.toInt())
        val scale = minOf(width, height) * 0.75f / 350f
        val radius = 150f * scale
        fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        val topLeft = pack(width / 2f - radius, height / 2f - radius)
        ProgressRingDrawer(state as h1.e3_2<*>, brush, topLeft, pack(radius * 2f, radius * 2f), g2.h_2(scale * 50f, 0f, 1, 0, null, 26))(scope)
    }
}
