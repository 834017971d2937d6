/*
 * Single-argument callback whose kind picks its work. Kind 0 draws a stroke with the captured path
 * effect at width; any other kind adds to a list scope a RowItemContent built from width and the
 * captured brush.
 */
package app.ui

import app.design.tokens.LayoutTokenDefaults
import rows.RowItemContent

class EpisodeIndex(
    val kind: Int,
    val width: Long,
    val captured: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val pathEffect = captured as e2.m_2
                val drawScope = p1 as g2.d_2
                // The stroke width is LayoutTokenDefaults.tokens.borderWidth converted through drawScope.o0.
                val stroke = g2.h_2(drawScope.o0(LayoutTokenDefaults.tokens.borderWidth), 0.0f, 0, 0, pathEffect, 14)
                g2.d_2.Y(drawScope, width, 0.0f, 0L, stroke, 110)
            }
            else -> {
                val brush = captured as e2.k0_2
                val listScope = p1 as g0.h_2
                val content = RowItemContent(width, brush)
                // The count 5 and the content holding width and the brush are passed to r for this
                // list scope.
                g0.h_2.r(listScope, 5, null, r1.s_2(-201271970, content, true), 6)
            }
        }
    }
}
