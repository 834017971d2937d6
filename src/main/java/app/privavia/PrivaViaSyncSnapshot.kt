package app.privavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only accountId is required. Every other field defaults to empty or null, so input lacking those
 * keys still decodes.
 */
@Serializable @SerialName("com.sysalin.tv.data.privavia.PrivaViaSyncSnapshot")
data class PrivaViaSyncSnapshot(
    val accountId: Long,
    val watched: List<PrivaViaWatchedRecord> = emptyList(),
    val playback: List<PlaybackItem> = emptyList(),
    val dropped: List<PrivaViaMedia> = emptyList(),
    val activities: LastActivities? = null,
    val watermark: String? = null,
    val checkedAtEpochMs: Long? = null,
    val isInitialized: Boolean = false,
    val invalidatedBuckets: Set<String> = emptySet(),
    val library: LibraryState? = null,
    // The sync's own record (app.ui.CatalogActionLambda kind 13): its scope, what it left pending, when to retry, its last failure.
    @kotlinx.serialization.Transient val scope: PrivaViaAuthScope? = null,
    @kotlinx.serialization.Transient val summary: SyncSummary? = null,
    val retryAfter: Long? = null,
    val lastError: String? = null,
    val lastAttemptAt: Long? = null,
) {
    /** isInitialized and library under the names that lookups read them by. */
    val initialized: Boolean get() = isInitialized
    val libraryState: LibraryState? get() = library
}

/** A sync's outcome (app.ui.CatalogActionLambda kind 13): ids still pending and when it was synced. */
data class SyncSummary(val pendingIds: List<String>? = null, val syncedAt: Long? = null)
