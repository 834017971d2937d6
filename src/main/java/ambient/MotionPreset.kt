package ambient

/**
 * One slow move of a slide's backdrop: its scale goes from [startScale] to [endScale] while it
 * pans by [panX] and [panY] and turns by [rotation] (fractions of the screen), over
 * [durationSeconds].
 */
data class MotionPreset(
    val startScale: Float,
    val endScale: Float,
    val panX: Float,
    val panY: Float,
    val rotation: Float,
    val durationSeconds: Int,
)
