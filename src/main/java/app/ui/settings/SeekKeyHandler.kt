package app.ui.settings

import p2.b_2

/**
 * Steps a value with D-pad left (21) and right (22); held keys repeating more than
 * six times move three steps at once. The result is clamped to 0..[maxValue].
 */
class SeekKeyHandler(
    private val step: Int,
    private val onSeek: (Int) -> Unit,
    private val baseValue: Int,
    private val maxValue: Int
) : (b_2) -> Boolean {

    /**
     * Key codes other than 21 and 22 return false so other handlers still see them.
     */
    override operator fun invoke(event: b_2): Boolean {
        val dir = when (event.a.keyCode) {
            21 -> -1
            22 -> 1
            else -> return false
        }
        // Only action 0 seeks, but other actions still return true and are consumed.
        if (event.a.action == 0) {
            val repeat = event.a.repeatCount
            val amount = if (repeat > 6) step * 3 else step
            // Each event steps from baseValue, not from the last result: step 10, base 50, max
            // 100, repeat 7 gives 80; left at base 5 gives 0.
            onSeek((baseValue + (dir * amount)).coerceIn(0, maxValue))
        }
        return true
    }
}
