package app.lists

import androidx.compose.runtime.currentComposer
import androidx.tv.material3.Card
import app.player.PlaybackSpeedCardContent

/**
 * A lazy list's content, by kind. Kind 2 (the player's speed sheet, the one kind that a source builds):
 * one card per speed of [items], the [current] one marked (the first commit's PlaybackSpeedCardContent),
 * a click hands its speed to [onSelect].
 */
class ListContentLambda(
    private val current: Float,
    private val kind: Int,
    private val items: List<*>,
    private val onSelect: Function1<*, *>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        (scope as g0.h_2).items(items.size) { index ->
            val speed = items[index] as Float
            Card(onClick = { (onSelect as (Any?) -> Any?)(speed) }) {
                PlaybackSpeedCardContent(speed, speed == current).invoke(this, currentComposer, 0)
            }
        }
    }
}
