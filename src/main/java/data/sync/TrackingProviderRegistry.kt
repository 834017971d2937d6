package data.sync

import com.sysalin.tv.data.local.PlaybackPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** A list service signed in for the library, whether it lets lists be reordered, and what makes and edits its lists (none for Simkl). */
data class TrackingProvider(val key: String, val supportsListReordering: Boolean, private val library: LibraryProvider? = null) {
    /** The provider's library side: its lists' create, edit, delete and reorder, and what it lets the library do with them. */
    fun libraryProvider(): LibraryProvider? = library
}

/**
 * The list services signed in for the library: Trakt while it is signed in (its lists are reordered from the app and made
 * and edited through [traktLibrary]), then Simkl while it is (the library's Simkl source); the active one is the first, none
 * when neither is.
 */
class TrackingProviderRegistry(traktAuth: PlaybackPreference, simklAuth: app.core.SimklAuthRepository, traktLibrary: LibraryProvider) {
    @Volatile private var signedIn: List<TrackingProvider> = emptyList()

    val activeProvider: Flow<TrackingProvider?> = combine(traktAuth.accessToken, simklAuth.authStateFlow) { token, simkl ->
        listOfNotNull(token?.let { TrackingProvider("trakt", true, traktLibrary) }, TrackingProvider("simkl", false).takeIf { simkl.isAuthenticated })
            .also { signedIn = it }.firstOrNull()
    }

    /** The signed-in provider under that key, as activeProvider last told it; null when none. */
    fun find(key: String): TrackingProvider? = signedIn.firstOrNull { it.key == key }
}
