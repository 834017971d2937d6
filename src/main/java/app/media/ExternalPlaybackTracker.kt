package app.media

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.flow.FlowHelper
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.flow.Flow
import playback.ExternalPlaybackItem
import repository.SubtitleRepository

/**
 * Tracks a title played in an external player app: when it started and whether it still runs.
 * Stream selection resets it before a new start; the player's callers (PlayerHost, AutoNext) add
 * their members as they come into the build.
 */
class ExternalPlaybackTracker(val context: Context, val flowHelper: FlowHelper, val subtitleRepository: SubtitleRepository) {
    var startedAt = 0L
    var active = false
    var item: ExternalPlaybackItem? = null
    /** The episode to play when the external player returns, NONE when there is none. */
    var nextEpisode: app.player.NextEpisodeInfo = app.player.NextEpisodeInfo.NONE
    /** A launch asked for and not yet made. */
    var pendingLaunch: ExternalPlaybackItem? = null
    /** The title that the external player plays, null when none. */
    val activeSession = kotlinx.coroutines.flow.MutableStateFlow<ExternalPlaybackItem?>(null)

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
    ): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(streamUrl), "video/*")
            .putExtra(Intent.EXTRA_TITLE, title)
            .putExtra("title", title)
        fileName?.let { intent.putExtra("filename", it) }
        headers?.let { map -> intent.putExtra("headers", map.flatMap { listOf(it.key, it.value) }.toTypedArray()) }
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return false
        }
        this.item = item
        startedAt = System.currentTimeMillis()
        active = true
        return true
    }

    /** The addons' subtitles for the video that the external player plays. */
    suspend fun fetchSubtitles(metadata: ExternalPlaybackMetadata): List<Subtitle> =
        subtitleRepository.getSubtitles(metadata.contentType, metadata.videoId)

    /** The addons' subtitles for the title itself (when its video has none). */
    suspend fun fetchFallbackSubtitles(metadata: ExternalPlaybackMetadata): List<Subtitle> =
        subtitleRepository.getSubtitles(metadata.contentType, metadata.contentId)
}

/** The title's meta load results (FlowHelper's static collectFlow in the receiver form the callers use). */
@Suppress("UNCHECKED_CAST")
internal fun FlowHelper.collectFlow(type: String, id: String): Flow<Any?> = FlowHelper.collectFlow(this, type, id) as Flow<Any?>
