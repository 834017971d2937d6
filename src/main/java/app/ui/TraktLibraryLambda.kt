package app.ui

import kotlin.coroutines.Continuation
import trakt.TraktLibraryRepository

/** The Trakt library's page requests by kind; kind 3 (the only one that a built file makes) is the watchlist's movies. */
class TraktLibraryLambda(
    private val repository: TraktLibraryRepository,
    private val page: Int,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> cg.w0_2<*>? {
    override suspend fun invoke(): cg.w0_2<*>? {
        val response = repository.api.getWatchlistPage(repository.authorization(), if (kind == 3) "movies" else "shows", page)
        return if (response.isSuccessful) cg.w0_2<Any?>(response) else null
    }
}
