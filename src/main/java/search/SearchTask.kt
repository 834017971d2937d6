package search

import app.addons.ui.AddonRepositoryHolder
import com.sysalin.tv.core.server.TmdbSourceSearchRequest
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 20: TMDB's companies by name, as the collection editor searches them; TMDB searches no
 * other source type by name, so those (and a failed search) find nothing.
 */
class SearchTask(
    private val type: TmdbCollectionSourceType,
    private val owner: AddonRepositoryHolder,
    private val request: TmdbSourceSearchRequest,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> List<TmdbCompanySearchResult> {
    override suspend fun invoke(scope: CoroutineScope): List<TmdbCompanySearchResult> =
        if (type != TmdbCollectionSourceType.COMPANY || request.query.isBlank()) emptyList()
        else runCatching { owner.tmdb.api.searchCompanies("YOUR_TMDB_API_KEY", request.query.trim()).body()?.results.orEmpty() }.getOrDefault(emptyList())
}
