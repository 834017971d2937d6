package app.core

import kotlinx.serialization.Serializable

/** The Simkl account's library as kept on the device: its entries ([collections]) and its paused playback ([history]). */
@Serializable
data class RemoteRequest(
    val collections: List<CollectionViewModel> = emptyList(),
    val history: List<HistoryItem> = emptyList(),
)

/** RemoteRequest under the name the history merge uses. */
typealias DownloadsDaoCompanionNudgeEntity = RemoteRequest

/**
 * One title in the Simkl library: its list status ([playback]), when it was last watched, the
 * watched episodes by season and their count, and its ids as a show ([showIds]) or a movie
 * ([movieIds]); [subtitle] is an anime's type ("movie" for an anime film).
 */
@Serializable
data class CollectionViewModel(
    val mediaType: SimklMediaType? = null,
    val title: String? = null,
    val watchedAt: String? = null,
    val playback: PlaybackRepository? = null,
    val showIds: SimklMedia? = null,
    val movieIds: SimklMedia? = null,
    val episodeCount: Int = 0,
    val subtitle: String? = null,
    val seasons: List<SeasonGroup> = emptyList(),
    val latestEpisodeTitle: String? = null,
) {
    fun ids(): SimklMedia? = movieIds ?: showIds
}

/** A paused movie or episode in Simkl's playback list, with its progress (percent) and when it was saved. */
@Serializable
data class HistoryItem(
    val id: Long?,
    val progress: Double,
    val watchedAt: String,
    val type: String,
    val episode: SimklPlaybackEpisode?,
    val show: SimklMedia? = null,
    val anime: SimklMedia? = null,
    val movie: SimklMedia? = null,
) {
    fun media(): SimklMedia? = movie ?: show ?: anime
}

/** A season of a library entry and its watched episodes. */
@Serializable
data class SeasonGroup(val number: Int, val episodes: List<SimklEpisode>)

/** Seasons after an episode was marked watched; [changed] is true when that episode was already watched. */
data class ActivitySet(val seasons: List<SeasonGroup>, val changed: Boolean)
