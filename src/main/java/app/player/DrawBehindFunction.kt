package app.player

import e2.k0_2
import e2.z_2
import g2.d_2

class DrawBehindFunction(
    val baseBrush: k0_2,
    val tintColor: Long,
    val overlayBrush: k0_2
) : (d_2) -> Unit {
    override fun invoke(drawScope: d_2) {
        // Layers paint in order: base brush first, then the optional tint, then the overlay brush
        // on top.
        d_2.N(drawScope, baseBrush, 0L, 0L, 0.0f, null, null, 0, 126)
        // The tint layer is only drawn when it is not fully transparent
        if (z_2.c(tintColor) > 0.0f) {
            d_2.E0(drawScope, tintColor, 0L, 0L, 0.0f, null, 0, 126)
        }
        d_2.N(drawScope, overlayBrush, 0L, 0L, 0.0f, null, null, 0, 126)
    }
}
