package app.player

import androidx.media3.datasource.cache.SimpleCache

/** The player's disk cache of played titles, while one is open; read and replaced under [lock]. */
object CacheHolder {
    val lock = Any()
    var cache: SimpleCache? = null
}

object CacheKeyProvider {
    /** Drops every title's cached spans: the cache keeps a title only for the playback that filled it. */
    fun prune(cache: SimpleCache) {
        cache.getKeys().forEach(cache::removeResource)
    }
}
