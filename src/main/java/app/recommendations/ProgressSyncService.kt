package app.recommendations

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.tv.TvContract.WatchNextPrograms
import android.provider.BaseColumns
import android.util.Log
import app.library.ui.ValueApplier
import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.ConcurrentHashMap

/**
 * The launcher's Watch Next row (the Android TV Recommendations row): one program per title in the
 * current progress set, continued when it has a position and next when it starts unwatched; titles
 * that left the set are deleted. Writing needs the TV provider, which only a TV launcher has.
 */
class ProgressSyncService(val context: Context) {
    /** What each program was last published with, by [programKey]. */
    val snapshots: MutableMap<String, ProgramSnapshot> = ConcurrentHashMap()

    @Synchronized
    fun publish(progress: List<WatchProgress>): Any =
        try {
            val visible = progress
            val desiredEvents = visible.map { programKey(it) }.toSet()

            // Keys that were published before but are no longer visible get removed. Because this
            // is a set difference, duplicate entries in the visible list collapse to one key.
            val staleKeys = publishedKeys() - desiredEvents
            for (key in staleKeys) removeProgram(key)

            for (item in visible) pushProgress(item)
            Unit
        } catch (e: Exception) {
            Log.w("TvRecommendation", "updateWatchNext failed", e)
        }

    /** Deletes the key's program (a [publish] pass's stale key, or a finished title's). */
    @Synchronized
    fun removeProgram(key: String) {
        try {
            val programId = findProgramId(key)
            if (programId != null) {
                val uri = ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, programId)
                context.contentResolver.delete(uri, null, null)
            }
        } catch (e: Exception) {
            // Removal is best effort; the cached snapshot is dropped either way.
        }
        snapshots.remove(key)
    }

    /** A finished title leaves the row (the player's save, app.home.WatchProgressEnricher): the film's program, or each of its episodes'. */
    @Synchronized
    fun removeProgress(contentId: String) {
        for (key in publishedKeys().filter(ValueApplier(23, contentId) as (String) -> Boolean)) removeProgram(key)
    }

    /**
     * Publishes [item]'s program, or brings it up to date: each title of a [publish] pass, and the player's save of a title
     * that is not finished (app.home.WatchProgressEnricher). Throws when no launcher provider took it.
     */
    @Synchronized
    fun pushProgress(item: WatchProgress) {
        val key = programKey(item)

        val snapData = ProgramSnapshot(
            name = item.name,
            position = item.position,
            duration = item.duration,
            poster = item.poster,
            backdrop = item.backdrop,
            season = item.season,
            episode = item.episode
        )

        val lastSnap = snapshots[key]

        // Republishing is skipped when every field matches the last snapshot and the
        // position moved by less than 2,000. For example, 60,000 then 61,500 is skipped,
        // but 60,000 then 62,000 is published.
        if (lastSnap != null && lastSnap.name == snapData.name && lastSnap.poster == snapData.poster &&
            lastSnap.backdrop == snapData.backdrop && lastSnap.season == snapData.season &&
            lastSnap.episode == snapData.episode &&
            lastSnap.duration == snapData.duration && Math.abs(lastSnap.position - snapData.position) < 2_000L) {
            return
        }

        val rowValues = buildProgram(item)
        publish(rowValues, key)
        // The snapshot is stored only after publish returns. If publish throws, no
        // snapshot is kept and the outer catch ends the whole pass, so the remaining items
        // wait for the next call.
        snapshots[key] = snapData
    }

    /** The app's Watch Next programs by key (only the app's own rows are visible to it). */
    private fun programIds(): Map<String, Long> {
        val ids = LinkedHashMap<String, Long>()
        val columns = arrayOf(BaseColumns._ID, WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID)
        context.contentResolver.query(WatchNextPrograms.CONTENT_URI, columns, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) cursor.getString(1)?.let { ids[it] = cursor.getLong(0) }
        }
        return ids
    }

    fun publishedKeys(): Set<String> = programIds().keys

    fun findProgramId(key: String): Long? = programIds()[key]

    /** A title with a position continues; one that starts unwatched (next up) is next. */
    fun buildProgram(item: WatchProgress): ContentValues = ContentValues().apply {
        put(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, programKey(item))
        put(WatchNextPrograms.COLUMN_TYPE, if (item.season != null) WatchNextPrograms.TYPE_TV_EPISODE else WatchNextPrograms.TYPE_MOVIE)
        put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE,
            if (item.position > 0L) WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE else WatchNextPrograms.WATCH_NEXT_TYPE_NEXT)
        put(WatchNextPrograms.COLUMN_TITLE, item.name)
        item.episodeTitle?.let { put(WatchNextPrograms.COLUMN_EPISODE_TITLE, it) }
        item.season?.let { put(WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER, it.toString()) }
        item.episode?.let { put(WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, it.toString()) }
        (item.backdrop ?: item.poster)?.let { put(WatchNextPrograms.COLUMN_POSTER_ART_URI, it) }
        put(WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, item.position.toInt())
        put(WatchNextPrograms.COLUMN_DURATION_MILLIS, item.duration.toInt())
        put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, item.lastWatched)
    }

    /** Updates the key's program, or inserts it when the launcher has none; throws when no launcher provider took it. */
    fun publish(values: ContentValues, key: String) {
        checkNotNull(context.packageManager.resolveContentProvider(android.media.tv.TvContract.AUTHORITY, 0)) { "no Watch Next provider" }
        val id = findProgramId(key)
        if (id != null) context.contentResolver.update(ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, id), values, null, null)
        else checkNotNull(context.contentResolver.insert(WatchNextPrograms.CONTENT_URI, values)) { "no Watch Next provider" }
    }

    companion object {
        /** Watch progress to put on the row (MultiTaskLambda kind 27 publishes each); no built writer sends any yet. */
        val events = kotlinx.coroutines.flow.MutableSharedFlow<List<WatchProgress>>(extraBufferCapacity = 1)

        /** One program per title, under the id that SharedUtils.matchesEpisodeId reads: wn_<contentId>, an episode's with _s<N>e<M>. */
        fun programKey(item: WatchProgress): String =
            "wn_${item.contentId}" + if (item.season != null && item.episode != null) "_s${item.season}e${item.episode}" else ""
    }
}
