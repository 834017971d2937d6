package app.ui

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

/** What the detail screen shows of one title (see [MetaDetailsViewModel]). */
data class DetailUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val meta: Meta? = null,
    val seasons: List<Int> = emptyList(),
    val selectedSeason: Int = 1,
    val episodes: List<Video> = emptyList(),
    val watchedEpisodes: Set<Pair<Int, Int>> = emptySet(),
    /** A film's own watched mark (one with no season and episode). */
    val isMovieWatched: Boolean = false,
    /** The active profile's watch progress of the title's episodes, by (season, episode). */
    val episodeProgressMap: Map<Pair<Int, Int>, WatchProgress> = emptyMap(),
    val updatingEpisodeKeys: Set<String> = emptySet(),
    val isInLibrary: Boolean = false,
    val inWatchlist: Boolean = false,
    val isAddingToLibrary: Boolean = false,
    val traktComments: List<TraktCommentReview> = emptyList(),
    /** Why the last Trakt comments load failed, which the comments section shows with its Retry; null after a load. */
    val commentsError: String? = null,
    /** The comments' first page, or a later one, is loading; a full last page may have more after it. */
    val isLoadingComments: Boolean = false,
    val isLoadingMoreComments: Boolean = false,
    val canLoadMoreComments: Boolean = false,
    /** The comments of the plugins that give comments (ScraperInfo.supportsComments). */
    val pluginComments: List<com.sysalin.tv.domain.model.PluginComment> = emptyList(),
    val commentsMode: CommentsMode = CommentsMode.TITLE,
    /** The episode whose comments show in episode mode (the selected season's first, or the one picked). */
    val commentsEpisode: Video? = null,
    val selectedComment: TraktCommentReview? = null,
    val userMessage: String? = null,
    val userMessageIsError: Boolean = false,
    val isLoadingRatings: Boolean = false,
    val privaViaRatings: PrivaViaRatings? = null,
    val ratingSources: List<String> = emptyList(),
    val shuffleSettings: EpisodeShuffleSettings = EpisodeShuffleSettings(),
    /** More like this: titles related to this one. */
    val list: List<MetaPreview> = emptyList(),
    /** Where [list] (more like this) came from: none while it is empty. */
    val source: RelatedSource? = null,
    /** The titles of the collection the title belongs to, and its name. */
    val collection: List<MetaPreview> = emptyList(),
    val collectionName: String? = null,
    /** The layout settings that the detail follows: its IMDb ratings, the episode options' backdrop, the home's ratings. */
    val detailImdbRatingsVisibility: DetailImdbRatingsVisibility = DetailImdbRatingsVisibility.SHOW,
    val episodeOptionsOverlayStyle: EpisodeOptionsOverlayStyle = EpisodeOptionsOverlayStyle.BLUR,
    val homeImdbRatingsVisibility: HomeImdbRatingsVisibility = HomeImdbRatingsVisibility.SHOW_ALL,
    /** The screen's switches that the settings flows set (SettingUpdateLambda); isLoaded is the title in the library and isRefreshing a library change being read (LatestFlowCollector 0 and 1). */
    val showDetails: Boolean = false,
    val isLoaded: Boolean = false,
    val isRefreshing: Boolean = false,
    val isFavorite: Boolean = false,
    val isSaved: Boolean = false,
    /** The switch that a Boolean flow sets through FlagCollectorLambda kind 0. */
    val flagEnabled: Boolean = false,
    /** Whether the episode overlay and the side panel show (MultiActionLambda's back moves the focus to them first). */
    val overlayVisible: Boolean = false,
    val panelVisible: Boolean = false,
    /** The title's trailer (SlotContent kind 2 looks it up): its video and separate audio, and whether it plays. */
    val isTrailerLoading: Boolean = false,
    val trailerUrl: String? = null,
    val trailerAudioUrl: String? = null,
    val isTrailerPlaying: Boolean = false,
    /** What PlaybackCollector variants 6-10 collect (LibraryStateUpdater kinds 2-6). */
    val collectionsEnabled: Boolean = true,
    val collectionEpisodeProgress: Map<String, Int> = emptyMap(),
    val collectionPositions: Pair<Map<String, Int>, Map<String, Int>>? = null,
    val libraryItems: List<com.sysalin.tv.domain.model.LibraryEntry> = emptyList(),
) {
    /** The title's meta is there and no load runs. */
    val loaded: Boolean get() = !isLoading && meta != null

    /** The details show and are not being refreshed. */
    val active: Boolean get() = showDetails && !isRefreshing

    /**
     * What a series' Play goes to: the episode under way (the latest one that [isResumable] offers to resume,
     * selectResumeProgress), else the episode after the last one watched in the regular seasons' order
     * (findAdjacentEpisode); none when nothing is watched.
     */
    fun nextToWatch(isResumable: (WatchProgress) -> Boolean): NextToWatch? {
        val resume = selectResumeProgress(null, episodeProgressMap.values, isResumable)
        if (resume != null) return NextToWatch(resume.videoId, resume.season, resume.episode, isResume = true, watchProgress = resume)
        val episodes = meta?.videos.orEmpty().filter { (it.season ?: 0) > 0 && it.episode != null }.sortedWith(compareBy(app.coroutines.MapperLambda(8) as (Video) -> Comparable<*>?, app.coroutines.MapperLambda(9) as (Video) -> Comparable<*>?))
        val last = episodes.lastOrNull { (it.season!! to it.episode!!) in watchedEpisodes } ?: return null
        return findAdjacentEpisode(episodes, last, 1)?.let { NextToWatch(it.id, it.season, it.episode) }
    }
}
