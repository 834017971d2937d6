package app.privavia

/** What a sync knows of the account's watch history: its watched movies and episodes (mapPlaybackReference reads them). */
data class SnapshotData(val entries: List<PrivaViaWatchedRecord>)

/** A dropped show, or one dropped season of it ([season]); the dropped lists' decoder is parseSeasonList. */
data class PrivaViaDroppedRecord(val show: PrivaViaIds, val season: Int? = null)
