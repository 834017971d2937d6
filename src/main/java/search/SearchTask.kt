package search

import app.addons.ui.AddonRepositoryHolder
import app.ui.settings.SuspendWork
import com.sysalin.tv.core.server.TmdbSourceSearchRequest
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 20: TMDB's companies by name, as the collection editor searches them (SuspendWork kind 27);
 * TMDB searches no other source type by name, so those (and a failed search) find nothing.
 */
class SearchTask(
    private val type: TmdbCollectionSourceType,
    private val owner: AddonRepositoryHolder,
    private val request: TmdbSourceSearchRequest,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> List<TmdbCompanySearchResult> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): List<TmdbCompanySearchResult> =
        if (type != TmdbCollectionSourceType.COMPANY) emptyList()
        else runCatching { SuspendWork(27, request.query, owner.tmdb)(scope) as List<TmdbCompanySearchResult> }.getOrDefault(emptyList())
}
