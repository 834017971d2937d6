/*
 * Mirrors a server connection for sync, carrying a token rather than a credential reference, with
 * a nullable watch-state flag.
 */
package app.mediaserver

import kotlinx.serialization.Serializable

/**
 * Sync projection of a server connection.
 */
@Serializable
data class SyncedServer(
    val id: String,
    val providerId: String,
    val name: String,
    val address: String,
    val remoteServerId: String,
    val remoteUserId: String,
    val userName: String,
    val token: String,
    val libraries: List<ServerLibrary> = emptyList(),
    val enabled: Boolean = true,
    val useCatalogMetadata: Boolean = false,
    val importWatchState: Boolean? = null
) {
    /**
     * Built from provider, remote server and remote user only, so id, name and address never
     * change the key.
     */
    fun cacheKey(): String = connectionKey(providerId, remoteServerId, remoteUserId)

    /**
     * Prints only id and provider, keeping the token and user details out of the text form.
     */
    override fun toString(): String = "SyncedServer(id=$id, provider=$providerId)"
}
