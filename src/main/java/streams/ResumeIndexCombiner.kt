package streams

import app.data.MetaRepository
import app.mediaserver.StreamResolver
import app.streams.AddonRepository
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.ScraperInfo
import kotlin.coroutines.Continuation

/**
 * Builds continue watching's stream availability from the installed addons, the plugins' scrapers
 * and the media servers' connections: the cached meta comes from [metaRepository], a server's
 * streams from [serverStreams].
 */
@Suppress("UNCHECKED_CAST")
class ResumeIndexCombiner(
    private val metaRepository: MetaRepository,
    private val serverStreams: StreamResolver,
    private val completion: Continuation<*>?,
) : suspend (Any?, Any?, Any?) -> AddonRepository {
    override suspend fun invoke(addons: Any?, scrapers: Any?, connections: Any?): AddonRepository =
        AddonRepository(
            addons as List<Addon>,
            scrapers as List<ScraperInfo>,
            true,
            metaRepository::getCachedMeta,
        ) { type, videoId -> serverStreams.queryStreams(type, videoId, null, null).isNotEmpty() }
}
