package app.coroutines2

import app.media2.TrailerRepository
import app.media2.TrailerResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A YouTube trailer's fetch that SuspendTask2 kind 5 shares among those who ask for it: its result is kept under [cacheKey]. */
class TrailerFetchBlock(
    private val repository: TrailerRepository,
    private val cacheKey: String,
    private val url: String,
    private val quality: String,
    private val title: String?,
    private val year: String?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> TrailerResult? {
    override suspend fun invoke(scope: CoroutineScope): TrailerResult? =
        repository.fetchYoutubeTrailer(url, repository.videoIdOf(url), quality, title, year)?.also { repository.cache[cacheKey] = it }
}
