package app.sync

/** A profile's PIN check that found nothing to check: no PIN was entered (CacheController.runSyncOnIo). */
data object SearchResultEmpty

/** A profile's PIN check that failed: the PIN of the profile [name] was wrong (CacheController.runSyncOnIo). */
data class SearchResultFailure(val name: String)
