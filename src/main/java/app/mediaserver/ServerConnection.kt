/*
 * Holds one media-server connection as a serializable record and exposes it through
 * ConnectionProvider. Library lookups first keep only selected libraries, then narrow them by
 * kind.
 */
package app.mediaserver

import connections.ConnectionProvider
import kotlinx.serialization.Serializable

@Serializable
data class ServerConnection(
    val id: String,
    val providerId: String,
    val name: String,
    val address: String,
    val remoteServerId: String,
    val remoteUserId: String,
    val userName: String,
    val credentialRef: String,
    val libraries: List<ServerLibrary> = emptyList(),
    val enabled: Boolean = true,
    val useCatalogMetadata: Boolean = false,
    val importWatchState: Boolean = false
) : ConnectionProvider {
    /** The keys of the tokens that the connection signs in with. */
    val keys: Set<String> get() = setOf(credentialRef)

    /**
     * Returns the stored address unchanged.
     */
    val url: String get() = address

    /** The name that a settings row shows. */
    val label: String get() = name

    /**
     * Builds a new ArrayList of the libraries whose selected flag is set, or an empty list when
     * none are.
     */
    fun enabledLibraries(): ArrayList<ServerLibrary> = libraries.filterTo(ArrayList()) { it.selected }

    /**
     * Matches kind only among selected libraries, so an unselected library never appears here.
     */
    fun librariesOfKind(kind: LibraryKind): ArrayList<ServerLibrary> =
        enabledLibraries().filterTo(ArrayList()) { it.matchesKind(kind) }
}
