package app.home

import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.WatchProgress

/**
 * Pairs a watch progress record with optional display data; genres is the only field besides
 * progress without a default, so callers must always supply it.
 */
data class InProgress(
    val progress: WatchProgress,        // watch progress record
    val episodeDescription: String? = null,     // episode description
    val episodeThumbnail: String? = null,       // episode thumbnail
    val episodeImdbRating: Float? = null,       // episode imdb rating
    val genres: List<String>,         // genre tags
    val releaseInfo: String? = null,        // release info
    val contentLanguage: String? = null,        // content language
    override val shufflePlayback: Boolean = false,  // shuffle playback
    val originalPoster: String? = null,     // original poster
    val customLandscapePoster: String? = null,          // custom landscape poster
    val privaViaRatings: PrivaViaRatings? = null,          // privavia ratings
    val hasNextEpisode: Boolean = false,    // a shuffled series' next pick follows (ContinueWatchingBuilder)
    val addonBaseUrl: String? = null        // the addon it was played from (BackgroundSyncLambda kind 0)
) : ActionTarget()

/** The in-progress entry under the name its comparators give it. */
typealias AccountStats = InProgress
