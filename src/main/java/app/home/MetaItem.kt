package app.home

/**
 * The episode a [NextUp] entry offers: the title ([contentId], [contentType], [name], [poster],
 * [backdrop], [logo], [year]), the episode to play ([videoId], [season], [episode], [episodeTitle],
 * [contentLanguage]), when the one before was watched ([lastWatched]) and which one that was
 * ([seedSeason], [seedEpisode]). [ignoresCutoff] keeps the entry past the continue-watching
 * cutoff; [clearsBadge] clears its series' watched mark once it is resolved.
 */
data class MetaItem(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String? = null,
    val year: String? = null,
    val videoId: String = "",
    val season: Int = 1,
    val episode: Int = 1,
    val lastWatched: Long = 0L,
    val seedSeason: Int? = null,
    val seedEpisode: Int? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val episodeTitle: String? = null,
    val contentLanguage: String? = null,
    val ignoresCutoff: Boolean = false,
    val clearsBadge: Boolean = false,
    // The next episode's details as the continue-watching cache keeps them (CachedNextUpItem).
    val episodeDescription: String? = null,
    val thumbnail: String? = null,
    val released: String? = null,
    val hasAired: Boolean = true,
    val airDateLabel: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val releaseInfo: String? = null,
    val sortTimestamp: Long = lastWatched,
    val releaseTimestamp: Long? = null,
    val isReleaseAlert: Boolean = false,
    val isNewSeasonRelease: Boolean = false,
    // The episode was drawn by episode shuffle (ContinueWatchingBuilder).
    val isShuffledPick: Boolean = false,
    // The episode has not aired yet (ContinueWatchingEnrichLambda).
    val isAwaitingRelease: Boolean = false,
    // As the local continue-watching store keeps them (BackgroundSyncLambda kind 0).
    val runtime: Int? = null,
    val lastWatchedSeason: Int? = seedSeason,
    val lastWatchedEpisode: Int? = seedEpisode,
    val addonBaseUrl: String? = null,
)
