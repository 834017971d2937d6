package app.coroutines

import app.stream.ui.StreamScreenViewModel
import app.stream.ui.StreamSelectionUpdater
import com.sysalin.tv.domain.model.AddonStreams

/** What the stream screen's debrid refresh hands back (kind 14, StreamSourceRefresher): its streams, shown again unless a later answer
 * has replaced them meanwhile. */
class StreamPickCallback(private val model: StreamScreenViewModel, private val kind: Int) : suspend (List<AddonStreams>) -> Unit {
    override suspend fun invoke(streams: List<AddonStreams>) =
        StreamSelectionUpdater.show(model, streams, streams.map { it.addonName }, emptySet(), onlyIfShowing = true)
}
