package app.home

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import state.FloatStateHolder
import state.IntStateHolder
import state.ValueStateHolder

/** The collector of SidecarSubtitleTask.collectTrack: the latest triple of its three sources is kept in [valueState]. */
class TrackCollector(
    val map: Map<String, String>,
    val scope: CoroutineScope,
    val intState: IntStateHolder,
    val valueState: ValueStateHolder,
    val floatState: FloatStateHolder,
    val context: Context,
    val generation: Long,
) : suspend (Triple<Any?, Any?, Any?>) -> Unit {
    override suspend fun invoke(value: Triple<Any?, Any?, Any?>) {
        valueState.value = value
    }
}
