package data.sync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A list service signed in for the library, and whether it lets lists be reordered. */
data class TrackingProvider(val key: String, val supportsListReordering: Boolean)

/**
 * The list service the library's lists come from. The services are accounts (sign-in services);
 * none is signed in here, so there is no active provider.
 */
class TrackingProviderRegistry {
    val activeProvider: StateFlow<TrackingProvider?> = MutableStateFlow(null)
}
