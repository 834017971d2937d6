/*
 * Draws one arc frame from an animated value. The tail and head percentages are eased from that
 * value, with the tail starting 10 units later. The arc's start also turns with the value.
 */
package app.ui5

class ProgressRingDrawer(
    val animationState: h1.e3_2<*>,
    val brush: e2.v_2,
    val topLeft: Long,
    val arcSize: Long,
    val stroke: g2.h_2,
) : (g2.d_2) -> Unit {

    override fun invoke(drawScope: g2.d_2) {
        val floatValue = (animationState.value as Number).toFloat()
        val easing = LoadingIndicator.cubicEasing
        val tailPercent = n9.c_2.y(0.0f, 99.0f, easing.c(((floatValue - 10.0f) / 50.0f).coerceIn(0.0f, 1.0f)))
        val headPercent = n9.c_2.y(1.0f, 100.0f, easing.c((floatValue / 50.0f).coerceIn(0.0f, 1.0f)))
        // For a value of 35, the start turns 35 / 60 * 363 - 90 = 121.75 degrees before the tail
        // offset.
        drawScope.f0(
            brush,
            tailPercent * 3.6f + (floatValue / 60.0f * 363.0f + -90.0f),
            3.6f * (headPercent - tailPercent),
            topLeft,
            arcSize,
            stroke,
        )
    }
}
