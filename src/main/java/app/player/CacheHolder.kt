package app.player

import android.content.Context
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.SimpleCache

/** The player's on-disk stream caches: their folders under the app's cache folder and the database that indexes them. */
class CacheHolder {
    private var database: DatabaseProvider? = null

    /** Told of a cached stream's new value by its URL (app.ui.DispatchLambda kind 23); none is set by default. */
    var callback: ((String, String) -> Unit)? = null

    /** The open disk cache of played titles, read under [lock] (SwitchFunction0 kind 9). */
    val cacheProvider = javax.inject.Provider { synchronized(lock) { cache } }

    /** The database that indexes the stream caches' files, opened once. */
    @Synchronized
    fun databaseProvider(context: Context): DatabaseProvider =
        database ?: StandaloneDatabaseProvider(context.applicationContext).also { database = it }

    companion object {
        /** The stream caches' folders under the app's cache folder start with this. */
        const val DIRECTORY_PREFIX = "stream_cache"

        @JvmStatic
        val instance = CacheHolder()

        /** The player's disk cache of played titles, while one is open; read and replaced under [lock]. */
        val lock = Any()
        var cache: SimpleCache? = null

        /** The bytes that playback read from the disk cache, counted by [CacheEventLogger]. */
        @JvmField
        val cachedBytesRead = java.util.concurrent.atomic.AtomicLong()
    }
}

object CacheKeyProvider {
    /** Drops every title's cached spans: the cache keeps a title only for the playback that filled it. */
    fun prune(cache: SimpleCache) {
        cache.getKeys().forEach(cache::removeResource)
    }
}
