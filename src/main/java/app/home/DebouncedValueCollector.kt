package app.home

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import playback.PlaybackHandle
import runtime.WritableValue
import units.ScreenMetrics

/**
 * Takes the list position once it has settled (DebouncedCollectCoroutine) and, while [enabled],
 * keeps it in [state]. The insets, [animated], [metrics], [player] and [context] are what the
 * settled position is shown with.
 */
class DebouncedValueCollector(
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
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (enabled) (state as WritableValue<Any?>).value = value
    }
}
