package bellebex

/** A file that a debrid service holds in its cache for a torrent (app.coroutines.DispatchLambda kind 12). */
data class CachedEntry(val fileName: String?, val fileSize: Long?)
