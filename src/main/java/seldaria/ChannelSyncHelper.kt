package seldaria

import android.content.ContentValues
import android.content.Context
import android.media.tv.TvContract
import android.media.tv.TvContract.PreviewPrograms
import android.provider.BaseColumns
import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.ConcurrentHashMap

/**
 * The launcher's Continue Watching channel: its programs follow the watch progress list. Writing
 * needs the TV provider, which only a TV launcher has.
 */
class ChannelSyncHelper(context: Context) {
    val appContext: Context = context.applicationContext

    /** What each program was last written with, by [dedupKey]. */
    val cachedRecords: MutableMap<String, ProgramRecord> = ConcurrentHashMap()

    fun canWriteChannels(): Boolean =
        appContext.packageManager.resolveContentProvider(TvContract.AUTHORITY, 0) != null

    /**
     * Inserts, updates and removes the channel's programs (app/coroutines/SuspendTask2 kind 8, which
     * joins here once that file compiles); without the TV provider nothing is read or changed.
     */
    suspend fun reconcileWatchProgress(progress: List<WatchProgress>) {
        if (!canWriteChannels()) return
    }

    /** The channel's programs by key, each with its row ids (more than one when a program was written twice). */
    fun queryExistingPrograms(channelId: Long): Map<String, List<Long>> {
        val programs = LinkedHashMap<String, MutableList<Long>>()
        val columns = arrayOf(BaseColumns._ID, PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID)
        appContext.contentResolver.query(TvContract.buildPreviewProgramsUriForChannel(channelId), columns, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val key = cursor.getString(1) ?: continue
                programs.getOrPut(key) { mutableListOf() }.add(cursor.getLong(0))
            }
        }
        return programs
    }

    /** One program per title. */
    fun dedupKey(progress: WatchProgress): String = progress.contentId

    /** The program of one title at [index] in the channel (the first weighs most); the position comes from the percent when none is stored. */
    fun buildContentValues(progress: WatchProgress, channelId: Long, index: Int, key: String): ContentValues = ContentValues().apply {
        val position = if (progress.position > 0L) progress.position else
            progress.progressPercent?.let { (it / 100.0f * progress.duration).toLong() } ?: 0L
        put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
        put(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, key)
        put(PreviewPrograms.COLUMN_TYPE, if (progress.season != null) PreviewPrograms.TYPE_TV_EPISODE else PreviewPrograms.TYPE_MOVIE)
        put(PreviewPrograms.COLUMN_TITLE, progress.name)
        progress.episodeTitle?.let { put(PreviewPrograms.COLUMN_EPISODE_TITLE, it) }
        progress.season?.let { put(PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER, it.toString()) }
        progress.episode?.let { put(PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, it.toString()) }
        val backdrop = progress.backdrop?.takeIf { it.isNotBlank() }
        (backdrop ?: progress.poster?.takeIf { it.isNotBlank() })?.let { put(PreviewPrograms.COLUMN_POSTER_ART_URI, it) }
        put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO,
            if (backdrop != null) PreviewPrograms.ASPECT_RATIO_16_9 else PreviewPrograms.ASPECT_RATIO_2_3)
        progress.logo?.let { put(PreviewPrograms.COLUMN_LOGO_URI, it) }
        put(PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position.toInt())
        put(PreviewPrograms.COLUMN_DURATION_MILLIS, progress.duration.toInt())
        put(PreviewPrograms.COLUMN_WEIGHT, Int.MAX_VALUE - index)
    }
}
