package data.sync

import com.sysalin.tv.data.local.PlaybackPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A list service signed in for the library, and whether it lets lists be reordered. */
data class TrackingProvider(val key: String, val supportsListReordering: Boolean) {
    /** The provider's library side (its lists); each list service here serves its library itself. */
    fun libraryProvider(): TrackingProvider = this

    val capabilities: AddonCapabilities get() = AddonCapabilities.of(this)
}

/**
 * The list service the library's lists come from: Trakt while it is signed in (its lists are
 * reordered from the app), none otherwise.
 */
class TrackingProviderRegistry(traktAuth: PlaybackPreference) {
    @Volatile private var current: TrackingProvider? = null

    val activeProvider: Flow<TrackingProvider?> =
        traktAuth.accessToken.map { token -> token?.let { TrackingProvider("trakt", true) }.also { current = it } }

    /** The signed-in provider under that key, as activeProvider last told it; null when none. */
    fun find(key: String): TrackingProvider? = current?.takeIf { it.key == key }
}
