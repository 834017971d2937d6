package app.media

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import playback.ExternalPlaybackItem

/**
 * Tracks a title played in an external player app: when it started and whether it still runs.
 * Stream selection resets it before a new start; the player's callers (PlayerHost, AutoNext) add
 * their members as they come into the build.
 */
class ExternalPlaybackTracker(val context: Context) {
    var startedAt = 0L
    var active = false
    var item: ExternalPlaybackItem? = null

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
}
