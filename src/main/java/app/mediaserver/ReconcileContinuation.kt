/*
 * Fetches library or collection items for one episode and picks the most recent progress for that
 * episode.
 */
package app.mediaserver

import com.sysalin.tv.domain.model.WatchProgress
import progress.EpisodeMatchPredicate
import mediabrowser.AuthorizedApiBase

internal class ReconcileContinuation(
    private val contentId: String,
    private val seasonNumber: Int,
    private val episodeNumber: Int,
) {
    /**
     * The cast throws ClassCastException if source is not an AuthorizedApiBase; 50 is passed
     * alongside the episode number.
     */
    suspend fun fetchParticipant(source: Identifiable, library: ParticipantId, participant: Participant): Resolution =
        (source as AuthorizedApiBase).getLibraryItems(library, participant, episodeNumber, 50)

    /**
     * removePrefix changes "collection:42" to "42" and leaves an unprefixed id unchanged.
     */
    suspend fun fetchCollection(source: Identifiable, library: ParticipantId): Resolution =
        (source as AuthorizedApiBase).fetchCollection(library, contentId.removePrefix("collection:"), episodeNumber, 50)

    /** Newest of the stored episode progress and the newest matching entry in [allProgress]. */
    fun findLatestProgress(
        episodeProgress: Map<Pair<Int, Int>, WatchProgress>,
        allProgress: List<WatchProgress>,
    ): WatchProgress? {
        // Null when no entry matches this content, season and episode.
        val progress = allProgress.asSequence()
            .filter(EpisodeMatchPredicate(contentId, seasonNumber, episodeNumber))
            .maxByOrNull { it.lastWatched }
        // A missing stored entry is dropped; on equal lastWatched the stored entry wins because
        // maxByOrNull keeps the first maximum.
        return listOfNotNull(
            episodeProgress[seasonNumber to episodeNumber],
            progress,
        ).maxByOrNull { it.lastWatched }
    }
}
