package metadata

import app.addons.ui.AddonRepositoryHolder
import com.sysalin.tv.core.server.TmdbSourceMetadataRequest
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.CoroutineScope
import tmdb.CompanyNetworkFetcher
import tmdb.TmdbSourceImportMetadata

/**
 * Kind 5: a TMDB company's or network's name and logo, as the collection editor looks them up
 * before it adds one; other source types have none to look up (null), and a failed lookup is null.
 */
class MetadataTask(
    private val type: TmdbCollectionSourceType,
    private val owner: AddonRepositoryHolder,
    private val request: TmdbSourceMetadataRequest,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> TmdbSourceImportMetadata? {
    override suspend fun invoke(scope: CoroutineScope): TmdbSourceImportMetadata? = when (type) {
        TmdbCollectionSourceType.COMPANY -> runCatching { CompanyNetworkFetcher(owner.tmdb, request.tmdbId, 0).fetch() }.getOrNull()
        TmdbCollectionSourceType.NETWORK -> runCatching { CompanyNetworkFetcher(owner.tmdb, request.tmdbId, 1).fetch() }.getOrNull()
        else -> null
    }
}
