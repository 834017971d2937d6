/*
 * Groups synced servers with a total, a timestamp, a completion flag and optional removed ids.
 */
package app.mediaserver

internal class ServerSyncResult(
    val total: Int,
    val timestamp: Long,
    val servers: ArrayList<SyncedServer>,
    val complete: Boolean,
    val removedIds: Set<String>?
)
