package effects

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * The two tints that app.ui.GradientBrushDrawer lays over a poster (kind 1): the content first,
 * then [bottom] over the area below [bottomStart] and [side] over the area left of [sideEnd].
 */
class GradientOverlay(
    private val bottom: e2.v_2,
    private val bottomStart: Float,
    private val side: e2.v_2,
    private val sideEnd: Float,
) : (g2.ContentDrawScope) -> Unit {
    override fun invoke(scope: g2.ContentDrawScope) {
        scope.drawContent()
        val width = java.lang.Float.intBitsToFloat((scope.d() shr 32).toInt())
        val height = java.lang.Float.intBitsToFloat((scope.d() and 0xffffffffL).toInt())
        scope.drawRect(bottom, Offset(0f, bottomStart), Size(width, height - bottomStart))
        scope.drawRect(side, Offset(0f, 0f), Size(sideEnd, height))
    }
}
