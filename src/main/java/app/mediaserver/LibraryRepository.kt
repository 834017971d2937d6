package app.mediaserver

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import mediabrowser.AuthorizedApiBase
import mediabrowser.UserInfo

/**
 * The user's media-server connections and their sign-in tokens, kept in the "media_servers"
 * preferences, and the clients that reach them.
 */
class LibraryRepository(context: Context, private val clients: List<AuthorizedApiBase>) {
    private val preferences = context.getSharedPreferences("media_servers", Context.MODE_PRIVATE)
    private val connectionList = ListSerializer(ServerConnection.serializer())
    private val tokenMap = MapSerializer(String.serializer(), String.serializer())
    private val tokens = HashMap<String, String>(
        preferences.getString("tokens", null)?.let { mediaServerJson.decodeFromString(tokenMap, it) }.orEmpty(),
    )
    private val mutableState = MutableStateFlow(
        preferences.getString("connections", null)?.let { mediaServerJson.decodeFromString(connectionList, it) }.orEmpty(),
    )
    val state: StateFlow<List<ServerConnection>> = mutableState.asStateFlow()

    fun connections(): List<ServerConnection> = state.value

    fun findConnection(id: String): ServerConnection? = state.value.firstOrNull { it.id == id }

    /** The client for the connection's provider, or null when no client serves it. */
    fun findAddon(connection: ServerConnection): AuthorizedApiBase? = clients.firstOrNull { it.id == connection.providerId }

    fun labelOf(connection: ServerConnection): String = connection.name

    /**
     * Signs [userName] in on the [providerId] server at [address] and keeps the connection with its
     * libraries. The same user on the same server replaces the connection kept before.
     */
    suspend fun connect(providerId: String, address: String, userName: String, password: String): ServerConnection {
        val client = clients.firstOrNull { it.id == providerId } ?: throw ServerException(ServerFailure.UNSUPPORTED, null)
        val info = client.serverInfo(address)
        if (!client.isMatchingServer(info)) throw ServerException(ServerFailure.UNSUPPORTED, null)
        val session = client.authenticate(address, userName, password)
        val serverId = session.serverId ?: info.serverId.orEmpty()
        val key = connectionKey(providerId, serverId, session.user.id)
        val previous = state.value.firstOrNull { connectionKey(it.providerId, it.remoteServerId, it.remoteUserId) == key }
        val connection = ServerConnection(
            id = previous?.id ?: UUID.randomUUID().toString(),
            providerId = providerId,
            name = info.serverName ?: address,
            address = address,
            remoteServerId = serverId,
            remoteUserId = session.user.id,
            userName = session.user.name ?: userName,
            credentialRef = key,
            libraries = client.libraries(session),
        )
        tokens[key] = session.accessToken
        mutableState.update { list -> list.filter { it.id != connection.id } + connection }
        save()
        return connection
    }

    /** Forgets the connection and its token. */
    fun remove(id: String) {
        val connection = findConnection(id) ?: return
        tokens.remove(connection.credentialRef)
        mutableState.update { list -> list.filter { it.id != id } }
        save()
    }

    /** Runs [block] with the connection's client and signed-in session. */
    suspend fun <T> withConnection(connectionId: String, block: suspend (ServerApi, UserSession) -> T): T {
        val connection = findConnection(connectionId) ?: throw ServerException(ServerFailure.NOT_FOUND, null)
        val client = findAddon(connection) ?: throw ServerException(ServerFailure.UNSUPPORTED, null)
        val token = tokens[connection.credentialRef] ?: throw ServerException(ServerFailure.INVALID_CREDENTIALS, null)
        val session = UserSession(
            client.baseUrlOf(connection.address),
            UserInfo(connection.remoteUserId, connection.userName),
            token,
            connection.remoteServerId,
        )
        return block(client, session)
    }

    private fun save() {
        preferences.edit()
            .putString("connections", mediaServerJson.encodeToString(connectionList, state.value))
            .putString("tokens", mediaServerJson.encodeToString(tokenMap, tokens))
            .apply()
    }
}
