/*
 * Draws a glow with a fixed brush whose strength follows an alpha holder. Kind 0 passes a kind-1
 * copy, sharing the same alpha and brush, to the scope's a; kind 1 does the drawing.
 */
package app.ui

class GlowDrawer(
    val glowAlpha: h1.e3_2<Float>,
    val glowBrush: e2.h_2,
    val kind: Int
) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        when (kind) {
            0 -> {
                val scope = value as b2.g_2
                return scope.a(GlowDrawer(glowAlpha, glowBrush, 1))
            }
            else -> {
                val drawScope = value as g2.d_2
                // An alpha of zero or below draws nothing.
                if (glowAlpha.value > 0f) {
                    // Draw size truncated to whole width and height, packed into one long
                    val width = Float.fromBits((drawScope.d() shr 32).toInt()).toInt()
                    val height = Float.fromBits((drawScope.d() and 0xffffffffL).toInt()).toInt()
                    // Width goes to the high 32 bits and height to the low. For example, 120.7 by
                    // 40.2 packs as (120 shl 32) or 40.
                    val size = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
                    g2.d_2.z(drawScope, glowBrush, 0L, size, glowAlpha.value, null, 1, 462)
                }
                return Unit
            }
        }
    }
}
