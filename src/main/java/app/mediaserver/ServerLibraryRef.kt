/*
 * Pairs a ServerLibrary with a ServerConnection as one value-compared key.
 */
package app.mediaserver

data class ServerLibraryRef(
    val connection: ServerConnection,
    val library: ServerLibrary,
)
