package data.sync

import com.sysalin.tv.data.local.PlaybackPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A list service signed in for the library, and whether it lets lists be reordered. */
data class TrackingProvider(val key: String, val supportsListReordering: Boolean)

/**
 * The list service the library's lists come from: Trakt while it is signed in (its lists are not
 * reordered from the app), none otherwise.
 */
class TrackingProviderRegistry(traktAuth: PlaybackPreference) {
    val activeProvider: Flow<TrackingProvider?> = traktAuth.accessToken.map { token -> token?.let { TrackingProvider("trakt", false) } }
}
