@file:JvmName("ShimmerKt")

package app.design.tokens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The loading placeholders' shimmer: a gradient of faint white over a brighter band (nothing
 * animates here); switched off it is flat.
 */
fun rememberShimmerBrush(enabled: Boolean, composer: h1.o_2?, changed: Int): e2.k0_2 {
    val faint = e2.z_2.b(e2.z_2.d, 0.04F)
    val band = if (enabled) e2.z_2.b(e2.z_2.d, 0.12F) else faint
    return e2.k0_2(0L, 0L, null, listOf(faint, band, faint))
}

/** A loading placeholder of the given size and corner radius, filled with the shimmer. */
fun ShimmerBlock(width: Float, height: Float, brush: e2.k0_2, radius: Float, composer: h1.o_2?, changed: Int) {
    Spacer(Modifier.size(width.dp, height.dp).background(brush, RoundedCornerShape(radius.dp)))
}
