package app.sync

/** The startup sync that last succeeded: its key and when (elapsed realtime, ms). */
data class LastSync(val key: String, val atMs: Long)
