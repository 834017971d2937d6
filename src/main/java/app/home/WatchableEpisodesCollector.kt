/*
 * Collects LoadResult values from a flow and stores the watchable episodes of each MetaLoaded's
 * Meta in the shared Ref. Other results leave the Ref unchanged, so the last MetaLoaded seen wins.
 */
package app.home

import app.data.LoadResult
import app.data.MetaLoaded
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class WatchableEpisodesCollector(
    val target: Ref.ObjectRef<List<Video>?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a LoadResult throws ClassCastException here.
        val result: LoadResult<*> = value as LoadResult<*>
        if (result is MetaLoaded) {
            target.element = (result.data as Meta).watchableEpisodes()
        }
    }
}
