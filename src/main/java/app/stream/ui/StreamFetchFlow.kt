package app.stream.ui

import app.data.LoadResult
import app.streams.AddonStreamRepository
import com.sysalin.tv.domain.model.PluginContentRef
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The stream screen's fetch (StreamLoadLambda): the title's streams as the repository answers them; with
 * [restrictAddonSources], only the plugin source the title was picked from ([repositoryId], [targetAddonId]). The
 * plugin's own title ([pluginContentRef]) is the one the repository finds by the video id.
 */
class StreamFetchFlow(
    val repository: AddonStreamRepository,
    val targetAddonId: String?,
    val repositoryId: String?,
    val restrictAddonSources: Boolean,
    val videoId: String,
    val mediaType: String,
    val season: Int?,
    val episode: Int?,
    val bypassCache: Boolean,
    val pluginContentRef: PluginContentRef?,
) : suspend (FlowCollector<LoadResult<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LoadResult<*>>) = collector.emitAll(
        repository.getStreams(
            mediaType, videoId, season, episode, bypassCache,
            repositoryId.takeIf { restrictAddonSources }, targetAddonId.takeIf { restrictAddonSources },
        ),
    )
}
