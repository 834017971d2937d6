package app.media

import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.flow.MutableStateFlow

/** The next-episode loader's status that scheduleAutoNext shows and clears: what the loader over the screens shows. */
typealias LoaderStatus = com.sysalin.tv.ExternalLoaderStatus

/** The episode to play after the external player's one, handed to whoever plays it (app/player/AutoNextCoroutine.kt). */
data class AutoNextEvent(
    val contentId: String,
    val contentType: String,
    val title: String,
    val poster: String?,
    val background: String?,
    val logo: String?,
    val description: String?,
    val videoId: String,
    val season: Int?,
    val episode: Int,
    val profileId: Int,
)

/** The auto-next event waiting to be taken. */
class AutoNextEvents {
    val pendingEvent = MutableStateFlow<AutoNextEvent?>(null)
}

/** The next episode as resolved for the external player's title: [loaded] once the series' episodes were read. */
data class NextEpisodeState(
    val loaded: Boolean = false,
    val needsRefresh: Boolean = false,
    val videoId: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
)

/** Finds the episode after the external player's one in the series' episodes, in their order. */
class NextEpisodeResolver {
    private var resolvedFor: ExternalPlaybackMetadata? = null

    /** The next episode was resolved for another title or episode than [metadata]. */
    fun shouldRefresh(metadata: ExternalPlaybackMetadata): Boolean = resolvedFor != metadata

    /** The episode after [metadata]'s video in [videos]; where that is not among them, the one after [fallback]'s. */
    fun resolveNext(metadata: ExternalPlaybackMetadata, videos: List<Video>, fallback: String?): NextEpisodeState {
        resolvedFor = metadata
        var index = videos.indexOfFirst { it.id == metadata.videoId || (metadata.episode != null && it.season == metadata.season && it.episode == metadata.episode) }
        if (index < 0 && fallback != null) index = videos.indexOfFirst { it.id == fallback } - 1
        val next = if (index >= 0) videos.getOrNull(index + 1) else null
        return NextEpisodeState(loaded = true, videoId = next?.id, season = next?.season, episode = next?.episode)
    }
}

object PlayerSettingsHelper {
    /**
     * Whether the next-episode loader shows after the external player: unless one shows ([loaderShown]) and [replaceShown]
     * is off; with [seriesOnly], for an episode of a series alone; with [onlineOnly], for a stream over the network alone.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun shouldShowLoader(
        episode: Int?, contentType: String, streamUrl: String?, addonName: String?, fileName: String?, loaderShown: Boolean,
        seriesOnly: Boolean, onlineOnly: Boolean, replaceShown: Boolean,
    ): Boolean = when {
        loaderShown && !replaceShown -> false
        seriesOnly && (episode == null || contentType == "movie") -> false
        onlineOnly && streamUrl?.startsWith("http") != true -> false
        else -> true
    }
}
