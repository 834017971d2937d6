package app.player

import android.content.Context
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider

/** The player's on-disk stream caches: their folders under the app's cache folder and the database that indexes them. */
class CacheHolder {
    private var database: DatabaseProvider? = null

    /** The database that indexes the stream caches' files, opened once. */
    @Synchronized
    fun databaseProvider(context: Context): DatabaseProvider =
        database ?: StandaloneDatabaseProvider(context.applicationContext).also { database = it }

    companion object {
        /** The stream caches' folders under the app's cache folder start with this. */
        const val DIRECTORY_PREFIX = "stream_cache"

        @JvmStatic
        val instance = CacheHolder()
    }
}
