/*
 * Keeps the TV launcher's preview channel in step with a watch-progress list.
 * reconcileWatchProgress checks that the TV provider exists, gets the channel id, and reads the
 * channel's current rows grouped by internal provider id through queryExistingPrograms. It deletes
 * the rows whose key is not in the list, then writes one row per entry, built by
 * buildContentValues, skipping any entry whose cachedRecords entry shows no meaningful change.
 * cachedRecords is in-memory state shared across calls and holds only what this instance wrote,
 * keyed by dedupKey.
 */
package seldaria

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.tv.TvContract
import android.media.tv.TvContract.PreviewPrograms
import android.media.tv.TvContract.PreviewPrograms as ProgramsUri
import android.util.Log
import android.provider.BaseColumns
import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The launcher's Continue Watching channel: its programs follow the watch progress list. Writing
 * needs the TV provider, which only a TV launcher has.
 */
class ChannelSyncHelper(context: Context) {
    /**
     * The application context is held, not the context passed in, so the helper does not keep an
     * activity alive.
     */
    val appContext: Context = context.applicationContext
    private val config = ContinueWatchingChannelConfig(appContext)

    /** What each program was last written with, by [dedupKey]. */
    val cachedRecords: MutableMap<String, ProgramRecord> = ConcurrentHashMap()

    /**
     * When no content provider is registered for TvContract.AUTHORITY this returns false, and
     * reconcile stops before any query.
     */
    fun canWriteChannels(): Boolean =
        appContext.packageManager.resolveContentProvider(TvContract.AUTHORITY, 0) != null

    /**
     * Converts each WatchProgress row into a channel program and inserts or updates it,
     * skipping programs whose cached record has not changed. Stale programs are deleted.
     */
    suspend fun reconcileWatchProgress(progressList: List<WatchProgress>) {
        val channelSync = this
        if (!channelSync.canWriteChannels()) return
        // Any exception ends the rest of the pass and is only logged; rows already deleted or
        // written, and their cachedRecords changes, stay as they are.
        runCatching {
            // Only this lookup runs on Dispatchers.IO; the resolver calls below run on the
            // caller's dispatcher. A null id leaves the channel untouched.
            val channelId = withContext(Dispatchers.IO) { config.channelId() }
            if (channelId != null) {
                // This snapshot is taken once, before the deletions, and every later lookup of row
                // ids reads it.
                val existing = channelSync.queryExistingPrograms(channelId)
                val cachedRecords = channelSync.cachedRecords
                val appContext = channelSync.appContext
                val seen = progressList.map { entry ->
                    channelSync.dedupKey(entry)
                }.toSet()
                // Every row of a stale key is deleted, and its cached record goes with it, so the
                // title is inserted fresh if it comes back.
                existing.forEach { (key, rowIds) ->
                    if (key in seen) return@forEach
                    rowIds.forEach { rowId ->
                        appContext.contentResolver.delete(
                            ContentUris.withAppendedId(ProgramsUri.CONTENT_URI, rowId.toLong()),
                            null,
                            null
                        )
                        Log.d("SeldaRia", "Removed program key=$key rowId=$rowId")
                    }
                    cachedRecords.remove(key)
                }

                // The list position feeds both the weight and the record, so moving a title to
                // another position rewrites its program.
                progressList.forEachIndexed { index, progress ->
                    val key = channelSync.dedupKey(progress)
                    val existingRowIds = existing[key]
                    // The art is picked the same way buildContentValues picks it (a non-blank
                    // backdrop, then a non-blank poster), so the record tracks the URI that is
                    // actually written.
                    val (artUri, _) = when {
                        !progress.backdrop.isNullOrBlank() -> progress.backdrop to 0
                        !progress.poster.isNullOrBlank() -> progress.poster to 4
                        else -> null to null
                    }
                    // A stored position wins when it is positive. Otherwise the percent of the
                    // duration is used: 25f with a duration of 3_600_000 ms gives 900_000.
                    val position = if (progress.position > 0L) {
                        progress.position.toInt()
                    } else {
                        (progress.progressPercent
                            ?.let { percent -> (percent / 100.0f * progress.duration).toLong() }
                            ?: 0L).toInt()
                    }
                    // lastWatched is stored but left out of the comparison below, so a change to
                    // it alone never rewrites a program.
                    val cacheRecord = ProgramRecord(
                        progress.name,
                        position,
                        progress.duration.toInt(),
                        artUri,
                        progress.logo,
                        index,
                        progress.season,
                        progress.episode,
                        progress.lastWatched
                    )
                    // The map starts empty in a new instance, so every title that already has rows
                    // is updated once on the first pass.
                    val cached = cachedRecords[key]

                    // Unchanged apart from a playback shift under two seconds: leave the program as is.
                    val unchanged = !existingRowIds.isNullOrEmpty() && cached != null &&
                        cached.title == cacheRecord.title &&
                        cached.durationMs == cacheRecord.durationMs &&
                        cached.posterUri == cacheRecord.posterUri &&
                        cached.index == cacheRecord.index &&
                        cached.logoUri == cacheRecord.logoUri &&
                        cached.season == cacheRecord.season &&
                        cached.episode == cacheRecord.episode &&
                        abs((cached.positionMs ?: 0) - (cacheRecord.positionMs ?: 0)) < 2000
                    // A skipped entry keeps its older record, so small shifts add up. A record
                    // written at 10_000 skips 11_500 but rewrites at 12_100, a difference of
                    // 2_100.
                    if (unchanged) return@forEachIndexed

                    val values = channelSync.buildContentValues(progress, channelId, index, key)
                    val existingIds = existingRowIds
                    // Only the first row id is updated; any further rows under the same key are
                    // deleted below.
                    if (existingIds != null && existingIds.isNotEmpty()) {
                        val rowId = existingIds.first()
                        appContext.contentResolver.update(
                            ContentUris.withAppendedId(ProgramsUri.CONTENT_URI, rowId.toLong()),
                            values,
                            null,
                            null
                        )
                        if (existingIds.size > 1) {
                            existingIds.drop(1).forEach { duplicateRowId ->
                                appContext.contentResolver.delete(
                                    ContentUris.withAppendedId(ProgramsUri.CONTENT_URI, duplicateRowId.toLong()),
                                    null,
                                    null
                                )
                                Log.d("SeldaRia", "Removed duplicate program key=$key rowId=$duplicateRowId")
                            }
                        }
                    } else {
                        // A title with no rows gets a new program; its row id is found again by
                        // key on the next pass.
                        appContext.contentResolver.insert(
                            ProgramsUri.CONTENT_URI,
                            values
                        )
                    }
                    // The record is stored only after the insert or update returns without
                    // throwing.
                    cachedRecords[key] = cacheRecord

                    Log.d(
                        "SeldaRia",
                        "${if (!existingRowIds.isNullOrEmpty()) "Updated" else "Inserted"} " +
                            "program key=$key " +
                            "pos=${values.getAsInteger("last_playback_position_millis")} " +
                            "dur=${values.getAsInteger("duration_millis")} " +
                            "pct=${progress.progressPercent}"
                    )
                }
            }
        }.onFailure { throwable ->
            Log.w("SeldaRia", "reconcile failed", throwable)
        }
    }

    /** The channel's programs by key, each with its row ids (more than one when a program was written twice). */
    fun queryExistingPrograms(channelId: Long): Map<String, List<Long>> {
        // LinkedHashMap keeps the cursor's order, so the first id in each list is the first row
        // the provider returned for that key.
        val programs = LinkedHashMap<String, MutableList<Long>>()
        // The projection's order is what makes index 0 the row id and index 1 the key below.
        val columns = arrayOf(BaseColumns._ID, PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID)
        // A null cursor yields an empty map; use closes the cursor when the loop ends.
        appContext.contentResolver.query(TvContract.buildPreviewProgramsUriForChannel(channelId), columns, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without an internal provider id are left out, so reconcile never deletes
                // them.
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
        // The key written here is what queryExistingPrograms reads back to match rows to titles.
        put(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, key)
        // Any season number makes the program an episode; without one it is a movie.
        put(PreviewPrograms.COLUMN_TYPE, if (progress.season != null) PreviewPrograms.TYPE_TV_EPISODE else PreviewPrograms.TYPE_MOVIE)
        put(PreviewPrograms.COLUMN_TITLE, progress.name)
        progress.episodeTitle?.let { put(PreviewPrograms.COLUMN_EPISODE_TITLE, it) }
        progress.season?.let { put(PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER, it.toString()) }
        progress.episode?.let { put(PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, it.toString()) }
        val backdrop = progress.backdrop?.takeIf { it.isNotBlank() }
        (backdrop ?: progress.poster?.takeIf { it.isNotBlank() })?.let { put(PreviewPrograms.COLUMN_POSTER_ART_URI, it) }
        // 16:9 applies only when a backdrop was written. A poster, or no art at all, gets 2:3.
        put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO,
            if (backdrop != null) PreviewPrograms.ASPECT_RATIO_16_9 else PreviewPrograms.ASPECT_RATIO_2_3)
        progress.logo?.let { put(PreviewPrograms.COLUMN_LOGO_URI, it) }
        put(PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position.toInt())
        put(PreviewPrograms.COLUMN_DURATION_MILLIS, progress.duration.toInt())
        // Index 0 gives weight 2147483647 and index 2 gives 2147483645, so the list's order is
        // kept.
        put(PreviewPrograms.COLUMN_WEIGHT, Int.MAX_VALUE - index)
    }
}
