package app.alignment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/** The alignment's blocking work and its IO dispatcher. */
object IoDispatchers {
    val io: CoroutineDispatcher = Dispatchers.IO

    /** The same dispatcher under the name the search (ResolveLambda) uses. */
    val dispatcher: CoroutineDispatcher get() = io

    /** The time that the cues cover, from the first start to the last end (0 without cues). */
    fun cueSpan(cues: List<app.player.SubtitleSyncCue>): Long =
        if (cues.isEmpty()) 0L else cues.maxOf { it.endTimeMs } - cues.minOf { it.startTimeMs }

    /** A record's activity profile as its cues give it now (null for fewer than four cues). */
    internal fun snapshot(record: ActivityRecord): ActivityProfile? = buildProfile(record.cues)

    /**
     * Loads a reference subtitle as a track under [referenceKey], holding a permit of both
     * semaphores while it is fetched; a fetch or parse that fails gives null.
     */
    suspend fun loadReference(
        referenceKey: String,
        requestHeaders: Map<String, String>,
        requestUrl: String,
        semaphore: Semaphore,
        secondSemaphore: Semaphore,
    ): LoadedData? = semaphore.withPermit {
        secondSemaphore.withPermit {
            val cues = runCatching { SubtitleLoader.load(requestUrl, requestHeaders) }.getOrNull() ?: return@withPermit null
            SlotContent(referenceKey, requestUrl, cues, false, emptySet())
        }
    }
}
