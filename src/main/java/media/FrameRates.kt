package media

import kotlin.math.abs

/** Video frame rates. */
object FrameRates {
    private val standard = floatArrayOf(23.976f, 24f, 25f, 29.97f, 30f, 47.952f, 48f, 50f, 59.94f, 60f, 100f, 119.88f, 120f)

    /** The standard rate that a measured one stands for (23.98 gives 23.976); a rate near none is kept. */
    fun snapToStandard(frameRate: Float): Float =
        standard.minByOrNull { abs(it - frameRate) }?.takeIf { abs(it - frameRate) <= 0.05f } ?: frameRate
}
