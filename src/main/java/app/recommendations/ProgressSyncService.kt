package app.recommendations

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.sysalin.tv.domain.model.WatchProgress

/**
 * The Android TV Recommendations row: one recommendation notification per title in the current
 * progress set (newest first, at most [MAX_ITEMS]); titles that left the set are withdrawn.
 */
class ProgressSyncService(private val context: Context) {
    private val published = LinkedHashSet<String>()

    @Synchronized
    fun publish(items: List<WatchProgress>) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Recommendations", NotificationManager.IMPORTANCE_LOW))
        val current = items.take(MAX_ITEMS)
        current.forEachIndexed { index, progress ->
            val notification = Notification.Builder(context, CHANNEL_ID)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(progress.name)
                .setContentText(progress.episodeTitle)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setSortKey(index.toString())
                .setProgress(progress.duration.toInt(), progress.position.toInt(), false)
                .setOnlyAlertOnce(true)
                .setLocalOnly(true)
                .build()
            manager.notify(progress.contentId, NOTIFICATION_ID, notification)
        }
        val keep = current.map { it.contentId }.toSet()
        (published - keep).forEach { manager.cancel(it, NOTIFICATION_ID) }
        published.clear()
        published.addAll(keep)
    }

    private companion object {
        const val CHANNEL_ID = "recommendations"
        const val NOTIFICATION_ID = 1
        const val MAX_ITEMS = 10
    }
}
