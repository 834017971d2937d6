package app.home

import app.mediaserver.ServerConnection

/**
 * A media server connection with one of its switches set to [value]: [kind] 2 imports the server's
 * watch state, 3 uses the catalog's metadata for its items, 4 turns the connection on or off.
 */
class BackgroundAdapter(private val value: Boolean, private val kind: Int) : (ServerConnection) -> ServerConnection {
    override fun invoke(connection: ServerConnection): ServerConnection = when (kind) {
        2 -> connection.copy(importWatchState = value)
        3 -> connection.copy(useCatalogMetadata = value)
        else -> connection.copy(enabled = value)
    }
}
