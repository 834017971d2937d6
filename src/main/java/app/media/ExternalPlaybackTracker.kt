package app.media

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.MetaLoaded
import app.flow.FlowHelper
import app.player.VideoComparator
import app.ui.LibraryComparator
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import profile.ProfileManager
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.flow.Flow
import playback.ExternalPlaybackItem
import repository.SubtitleRepository

/**
 * Tracks a title played in an external player app: when it started and whether it still runs.
 * Stream selection resets it before a new start; the player's callers (PlayerHost, AutoNext) add
 * their members as they come into the build.
 */
class ExternalPlaybackTracker(
    val context: Context,
    val flowHelper: FlowHelper,
    val subtitleRepository: SubtitleRepository,
    val playerPreferences: PlayerSettingsDataStore,
    val profileManager: ProfileManager,
) {
    var startedAt = 0L
    var active = false
    var item: ExternalPlaybackItem? = null
    /** The episode to play when the external player returns, NONE when there is none. */
    var nextEpisode: app.player.NextEpisodeInfo = app.player.NextEpisodeInfo.NONE
    /** A launch asked for and not yet made. */
    var pendingLaunch: ExternalPlaybackItem? = null
    /** The title that the external player plays, null when none. */
    val activeSession = kotlinx.coroutines.flow.MutableStateFlow<ExternalPlaybackItem?>(null)

    /** The stream the external player plays, its addon and file name. */
    var currentStreamUrl: String? = null
    var currentAddonName: String? = null
    var currentFilename: String? = null

    // The next episode after the external player's one (scheduleAutoNext, app/player/AutoNextCoroutine.kt).
    /** Auto-play of the next episode for this playback whatever the setting says; null: the setting decides. */
    var autoPlayNextOverride: Boolean? = null
    /** A load of the series' episodes running ahead of the return. */
    var metaResolveJob: Job? = null
    var nextEpisodeState = NextEpisodeState()
    val nextEpisodeResolver = NextEpisodeResolver()
    /** The series' episodes, with the title they were read for. */
    var cachedSeriesVideos: Pair<ExternalPlaybackMetadata, List<Video>>? = null
    val nextEpisodeLoader = MutableStateFlow<LoaderStatus?>(null)
    var lastAutoNextMs = 0L
    var isAutoNextLoading = false
    val autoNextEvents = AutoNextEvents()

    /** Reads the series' episodes of [metadata] and resolves its next episode; not loaded when the read fails or times out. */
    suspend fun fetchSeriesMeta(metadata: ExternalPlaybackMetadata, fallback: String?): NextEpisodeState {
        // The title's first settled meta load result (the first commit's SubtitleFetchLambda variant 0).
        @Suppress("UNCHECKED_CAST")
        val result = withTimeoutOrNull(SERIES_META_TIMEOUT_MS, SubtitleFetchLambda(0, this, metadata) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
        val meta = (result as? MetaLoaded<*>)?.data as? Meta ?: return NextEpisodeState()
        val videos = meta.videos.sortedWith(LibraryComparator(LibraryComparator(VideoComparator(0), 24), 25))
        cachedSeriesVideos = metadata to videos
        return nextEpisodeResolver.resolveNext(metadata, videos, fallback)
    }

    /** The episode to play on the return: [state]'s when auto-play is [enabled] and there is one, else none. */
    fun updateState(state: NextEpisodeState, enabled: Boolean) {
        val video = cachedSeriesVideos?.second?.firstOrNull { it.id == state.videoId }
        nextEpisode = if (!enabled || video == null) app.player.NextEpisodeInfo.NONE else app.player.NextEpisodeInfo(video.id, video.season ?: 0,
            video.episode ?: 0, video.title ?: video.id, video.thumbnail, video.overview, video.released, true, video.available, null)
    }

    /** The external playback is over. */
    fun endSession() {
        active = false
        item = null
    }

    /** Hands the stream to a video player app; false when no app takes it. */
    suspend fun startPlayback(
        item: ExternalPlaybackItem,
        streamUrl: String,
        title: String,
        headers: Map<String, String>?,
        fileName: String? = null,
        context: Context = this.context,
        subtitles: List<app.external.ExternalSubtitle>? = null,
        selected: Subtitle? = null,
        positionMs: Long = 0L,
    ): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(streamUrl), "video/*")
            .putExtra(Intent.EXTRA_TITLE, title)
            .putExtra("title", title)
        fileName?.let { intent.putExtra("filename", it) }
        headers?.let { map -> intent.putExtra("headers", map.flatMap { listOf(it.key, it.value) }.toTypedArray()) }
        // The subtitles go as the player apps' "subs" extras (their addresses and names), the picked one as "subs.enable".
        subtitles?.takeIf { it.isNotEmpty() }?.let { subs ->
            intent.putExtra("subs", subs.map { Uri.parse(it.url) }.toTypedArray<android.os.Parcelable>())
            intent.putExtra("subs.name", subs.map { it.name }.toTypedArray())
            selected?.let { intent.putExtra("subs.enable", arrayOf<android.os.Parcelable>(Uri.parse(it.url))) }
        }
        if (positionMs > 0L) intent.putExtra("position", positionMs.toInt())
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return false
        }
        this.item = item
        currentStreamUrl = streamUrl
        currentFilename = fileName
        startedAt = System.currentTimeMillis()
        active = true
        return true
    }

    /** The title and subtitles of the last handover asked for (SidecarSubtitleTask.loadNextEpisode), and the subtitle picked for it. */
    var lastRequest: Pair<ExternalPlaybackMetadata, List<Subtitle>>? = null
    val resolver = TrackResolver()

    /** Hands [streamUrl] of [metadata] to a video player app under [title]; false when there is no stream or no app takes it. */
    suspend fun prepare(metadata: ExternalPlaybackMetadata, streamUrl: String?, title: String, headers: Map<String, String>, positionMs: Long,
                        subtitles: List<app.external.ExternalSubtitle>?, trackSelection: Subtitle?, sessionId: Long, context: Context): Boolean {
        val url = streamUrl ?: return false
        return startPlayback(ExternalPlaybackItem(metadata.contentId, metadata.contentType, metadata.contentName, metadata.poster, metadata.backdrop,
            metadata.logo, metadata.videoId, metadata.season, metadata.episode, metadata.episodeTitle, null, metadata.profileId), url, title, headers, null, context,
            subtitles, trackSelection, positionMs)
    }

    /** The addons' subtitles for the video that the external player plays. */
    suspend fun fetchSubtitles(metadata: ExternalPlaybackMetadata): List<Subtitle> =
        subtitleRepository.getSubtitles(metadata.contentType, metadata.videoId)

    /** The addons' subtitles for the title itself (when its video has none). */
    suspend fun fetchFallbackSubtitles(metadata: ExternalPlaybackMetadata): List<Subtitle> =
        subtitleRepository.getSubtitles(metadata.contentType, metadata.contentId)

    companion object {
        const val SERIES_META_TIMEOUT_MS = 10_000L

        /** Takes [status]'s loader away (when it is the one showing) and ends the auto-next load. */
        @JvmStatic
        fun clearLoader(tracker: ExternalPlaybackTracker, status: LoaderStatus) {
            if (tracker.nextEpisodeLoader.value === status) tracker.nextEpisodeLoader.value = null
            tracker.isAutoNextLoading = false
        }
    }
}

/** The title's meta load results (FlowHelper's static collectFlow in the receiver form the callers use). */
@Suppress("UNCHECKED_CAST")
internal fun FlowHelper.collectFlow(type: String, id: String): Flow<Any?> = FlowHelper.collectFlow(this, type, id) as Flow<Any?>

/** The subtitle handed to an external player: the first in [language], any when none is given. */
class TrackResolver {
    fun resolve(metadata: ExternalPlaybackMetadata, tracks: List<Subtitle>, language: String?): Subtitle? =
        tracks.firstOrNull { language == null || it.lang == language }
}
