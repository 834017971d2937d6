/*
 * When invoked, reads the view model's current streams, season and episode and passes them, with
 * the player settings and the source ids, to the stream repository's refreshSources. Results come
 * back through a StreamPickCallback bound to the same view model.
 */
package app.stream.ui

import app.coroutines.StreamPickCallback
import app.bellebex.StreamRepository
import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the current streams from the given addon sources.
 */
class StreamSourceRefresher(
    private val model: StreamScreenViewModel,
    private val settings: PlayerSettings,
    private val sources: List<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repo: StreamRepository = model.streamRepository
        val streams = model.uiState.value.allStreams
        val season = model.season
        val episode = model.episode
        // toSet drops duplicate source ids and keeps the order of first occurrence.
        val set = sources.toSet()
        val callback = StreamPickCallback(model, 14)
        repo.refreshSources(streams, season, episode, settings, set, callback)
    }

}
