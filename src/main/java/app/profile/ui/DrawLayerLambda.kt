/*
 * One lambda class serves two drawing callbacks, picked by kind: a graphics-layer setup, or a
 * draw-cache builder that returns a gradient with its own packed size.
 */
package app.profile.ui

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.ui5.DrawResultData
import io.sentry.hints.j_2

// Kind 0 applies [elevation] to two graphics-layer properties. Any other kind
// builds a gradient brush 22% of the cached height tall and hands it to the draw cache.
internal class DrawLayerLambda(
    private val elevation: Float,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val p1 = p1 as GraphicsLayerScope
                val s = elevation
                p1.t(s)
                p1.u(s)
                return Unit
            }
            else -> {
                val p1 = p1 as CacheDrawScope
                // The low 32 bits of the packed cache size hold the height as float bits; a height
                // of 200 gives f = 44.
                val f0 = Float.fromBits((p1.c.d() and 0xFFFFFFFFL).toInt())
                val f = f0 * 0.22f
                // A zero or negative height gives no brush, so the result carries null instead.
                val shadow = if (f > 0f) {
                    val startColor = Color.White.copy(alpha = elevation)
                    val endColor = Color.Transparent
                    j_2.o(listOf(startColor, endColor), f, 8)
                } else {
                    null
                }
                val w = Float.fromBits((p1.c.d() shr 32).toInt())
                // Repacks the width into the high 32 bits and the gradient height f into the low
                // bits, so the size keeps the full width but is only f tall.
                return p1.b(DrawResultData(shadow, (f.toRawBits().toLong() and 0xFFFFFFFFL) or (w.toRawBits()
                    .toLong() shl 32), 0))
            }
        }
    }
}
