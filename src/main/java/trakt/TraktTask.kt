package trakt

import app.addons.ui.AddonRepositoryHolder
import app.coroutines2.TraktListResult
import app.ui.settings.CoroutineTask
import com.sysalin.tv.core.server.TraktSourceMetadataRequest
import com.sysalin.tv.core.server.TraktSourceSearchRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Trakt lists for a phone editing collections: kind 13 the list that an id or URL names (the
 * signed-in user's list of that id, else the id as its own title; null when the input names
 * none), kind 14 the signed-in user's lists whose titles hold the query.
 */
class TraktTask(
    private val kind: Int,
    private val owner: AddonRepositoryHolder,
    private val request: Any,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val lists = CoroutineTask.userLists(owner.libraryRepository)
        return when (kind) {
            13 -> {
                val listId = CoroutineTask.traktListId((request as TraktSourceMetadataRequest).input.trim()) ?: return null
                lists.firstOrNull { it.listId == listId } ?: TraktListResult(listId, listId)
            }
            else -> lists.filter { it.title.contains((request as TraktSourceSearchRequest).query.trim(), ignoreCase = true) }
        }
    }
}
