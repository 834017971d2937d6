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
    val library: LibraryState? = null
) {
    /** isInitialized and library under the names that lookups read them by. */
    val initialized: Boolean get() = isInitialized
    val libraryState: LibraryState? get() = library
}
