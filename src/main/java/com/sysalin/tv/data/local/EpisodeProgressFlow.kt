package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The progress of one episode out of a profile's progress map; null while it has none. */
class EpisodeProgressFlow(
    private val source: Flow<Map<String, WatchProgress>>,
    private val contentId: String,
    private val season: Int,
    private val episode: Int,
) : Flow<WatchProgress?> {
    override suspend fun collect(collector: FlowCollector<WatchProgress?>) {
        source.map { it["$contentId:$season:$episode"] }.distinctUntilChanged().collect(collector)
    }
}
