package seldaria

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.tv.TvContract
import android.provider.BaseColumns
import androidx.datastore.preferences.core.edit
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.first

/**
 * The Continue Watching channel's id, kept in the TV channel store under its key.
 */
class ContinueWatchingChannelConfig(private val context: Context) {
    internal val channelIdKey = n9.c_2.D("continue_watching_channel_id")

    /** The stored channel while the launcher still has it, else a new preview channel (stored). */
    suspend fun channelId(): Long? {
        val stored = context.tvChannelDataStore.data.first()[channelIdKey]
        if (stored != null) {
            val present = context.contentResolver.query(TvContract.buildChannelUri(stored), arrayOf(BaseColumns._ID), null, null, null)
                ?.use { it.moveToFirst() } ?: false
            if (present) return stored
        }
        val values = ContentValues().apply {
            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
            put(TvContract.Channels.COLUMN_DISPLAY_NAME, context.getString(R.string.home_continue_watching))
        }
        val id = context.contentResolver.insert(TvContract.Channels.CONTENT_URI, values)?.let(ContentUris::parseId) ?: return null
        context.tvChannelDataStore.edit { it[channelIdKey] = id }
        return id
    }
}
