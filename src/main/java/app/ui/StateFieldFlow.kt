package app.ui

import app.stream.ui.StreamScreenUiState
import app.ui5.DownloadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** One field of a screen's state as a flow of its own, by kind: 17 = some source chip of the stream screen failed. */
class StateFieldFlow(private val source: Flow<Any?>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { state -> collector.emit((state as StreamScreenUiState).sourceChips.any { it.status == DownloadStatus.ERROR }) }
    }
}
