/*
 * Watches a list position, drops repeated values, waits until a value has stayed put for a while,
 * then hands it to a DebouncedValueCollector. The collector receives the stored state, enabled
 * flag, four insets, animation flag, metrics, player and context.
 */
package app.home

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import lists.ListPosition
import playback.PlaybackHandle
import runtime.ObservedFlows
import runtime.WritableValue
import app.ui.StateSelector
import units.ScreenMetrics

class DebouncedCollectCoroutine(
    private val listPosition: ListPosition,
    private val state: WritableValue<*>,
    private val enabled: Boolean,
    private val insetStart: Float,
    private val insetTop: Float,
    private val insetEnd: Float,
    private val insetBottom: Float,
    private val animated: Boolean,
    private val metrics: ScreenMetrics,
    private val player: PlaybackHandle,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    /**
     * distinctUntilChanged runs before debounce, so a repeat of the last value does not restart
     * the 240 ms timer. If values 3, 4 and 5 arrive 50 ms apart, only 5 is passed on, 240 ms after
     * it arrived.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Values are passed on only after they stay unchanged for 240 ms.
        val flow = ObservedFlows.observe(StateSelector(listPosition, 6))
            .distinctUntilChanged()
            .debounce(240L)
        // One collector is built per invocation and gets every settled value; collect suspends
        // until the flow ends or the calling coroutine is cancelled.
        flow.collect(
            DebouncedValueCollector(
                state,
                enabled,
                insetStart,
                insetTop,
                insetEnd,
                insetBottom,
                animated,
                metrics,
                player,
                context,
            )
        )
    }
}
