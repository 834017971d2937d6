package app.ui

import kotlin.coroutines.Continuation
import trakt.TraktLibraryRepository

/**
 * The Trakt library's page requests by kind, for an authorization: kind 3 the watchlist's movies (the first commit's
 * SyncCoroutine kind 3), 4 its shows (SuspendTask kind 10).
 */
class TraktLibraryLambda(
    private val repository: TraktLibraryRepository,
    private val page: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (String) -> Any? {
    override suspend fun invoke(authorization: String): Any? =
        if (kind == 3) SyncCoroutine(3, app.data.DetailsViewModel(repository.api), page)(authorization)
        else SuspendTask(10, page, null, repository)(authorization)
}
