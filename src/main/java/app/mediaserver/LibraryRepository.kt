package app.mediaserver

import android.content.Context
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import data.sync.ExternalIds
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import mediabrowser.AuthorizedApiBase
import mediabrowser.ItemsResult
import mediabrowser.UserInfo

/**
 * The user's media-server connections and their sign-in tokens, kept in the "media_servers"
 * store (MediaServerStore), and the clients that reach them.
 */
class LibraryRepository(context: Context, val clients: List<AuthorizedApiBase>) {
    private val preferences = MediaServerStore(context).storage
    private val connectionList = ListSerializer(ServerConnection.serializer())
    private val tokenMap = MapSerializer(String.serializer(), String.serializer())
    private val tokens = HashMap<String, String>(
        preferences.getString("tokens", null)?.let { mediaServerJson.decodeFromString(tokenMap, it) }.orEmpty(),
    )
    private val mutableState = MutableStateFlow(
        preferences.getString("connections", null)?.let { mediaServerJson.decodeFromString(connectionList, it) }.orEmpty(),
    )
    val state: StateFlow<List<ServerConnection>> = mutableState.asStateFlow()

    /** Each selected library of each enabled connection: the library screen's server shelves. */
    val catalogFlow: Flow<List<ServerLibraryRef>> = state.map { connections ->
        connections.filter { it.enabled }.flatMap { connection -> connection.enabledLibraries().map { ServerLibraryRef(connection, it) } }
    }
    private val mutableSettings = MutableStateFlow(ServerSettings())
    val settings: StateFlow<ServerSettings> = mutableSettings.asStateFlow()
    private val mutableStatuses = MutableStateFlow<Map<String, ServerFailure>>(emptyMap())

    /** Each connection's last failure (a library refresh that failed); none while it works. */
    val statuses: StateFlow<Map<String, ServerFailure>> = mutableStatuses.asStateFlow()

    /** Each server item's details as its detail page read them (ServerCatalog.events). */
    val detailsRead = MutableSharedFlow<ServerItemDetails>(extraBufferCapacity = 16)

    /** Guards the sign-in tokens. */
    val lock = Any()

    /** The scope of work that outlives a screen, such as a removed connection's sign-out. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The kept sign-in tokens by connection key (see [ServerConnection.keys]). */
    val entries: Map<String, String> get() = synchronized(lock) { HashMap(tokens) }

    fun connections(): List<ServerConnection> = state.value

    fun findConnection(id: String): ServerConnection? = state.value.firstOrNull { it.id == id }

    /** The client for the connection's provider, or null when no client serves it. */
    fun findAddon(connection: ServerConnection): AuthorizedApiBase? = clients.firstOrNull { it.id == connection.providerId }

    /** The server kind of a connection, whose name the settings' rows show. */
    fun findServerInfo(connection: ServerConnection): AuthorizedApiBase? = findAddon(connection)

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

    /** Replaces the connection [id] with what [transform] makes of it (a toggled flag, a library selection). */
    fun updateConnection(id: String, transform: (ServerConnection) -> ServerConnection) {
        mutableState.update { list -> list.map { if (it.id == id) transform(it).copy(id = id) else it } }
        save()
    }

    /** Signs the connection's [session] out on its server (TimedTask runs it when a connection goes). */
    suspend fun execute(connection: ServerConnection, session: UserSession) {
        findAddon(connection)?.logout(session)
    }

    /** A connection's libraries as the server lists them now ([fetched]), each keeping its selection from [current] (app.ui.DispatchLambda kind 19). */
    fun mergeLibraries(current: List<ServerLibrary>, fetched: List<*>): List<ServerLibrary> =
        fetched.map { library -> (library as ServerLibrary).let { new -> current.firstOrNull { it.id == new.id }?.let { new.copy(selected = it.selected) } ?: new } }

    /** Forgets the connection and its token. */
    fun remove(id: String) {
        val connection = findConnection(id) ?: return
        tokens.remove(connection.credentialRef)
        mutableState.update { list -> list.filter { it.id != id } }
        save()
    }

    /** Replaces the kept tokens and connections at once (a connection removed with its tokens); [persist] saves them. */
    fun applyChanges(entries: Map<String, String>, connections: List<ServerConnection>, persist: Boolean) {
        synchronized(lock) {
            tokens.clear()
            tokens.putAll(entries)
        }
        mutableState.value = connections
        if (persist) save()
    }

    /** Keeps [failure] as the connection's status; null clears it. */
    fun updateStatus(failure: ServerFailure?, id: String) {
        mutableStatuses.update { if (failure == null) it - id else it + (id to failure) }
    }

    /** The connection's signed-in session, or null when it is gone, has no client or no token. */
    fun activeSession(id: String): UserSession? {
        val connection = findConnection(id) ?: return null
        val client = findAddon(connection) ?: return null
        val token = synchronized(lock) { tokens[connection.credentialRef] } ?: return null
        return UserSession(
            client.baseUrlOf(connection.address),
            UserInfo(connection.remoteUserId, connection.userName),
            token,
            connection.remoteServerId,
        )
    }

    /** Runs [block] with the connection's client and signed-in session. */
    suspend fun <T> withConnection(connectionId: String, block: suspend (ServerApi, UserSession) -> T): T {
        val connection = findConnection(connectionId) ?: throw ServerException(ServerFailure.NOT_FOUND, null)
        val client = findAddon(connection) ?: throw ServerException(ServerFailure.UNSUPPORTED, null)
        val session = activeSession(connectionId) ?: throw ServerException(ServerFailure.INVALID_CREDENTIALS, null)
        return block(client, session)
    }

    /** The first [limit] titles of each selected library of each connection (FetchRequestLambda); a library that fails is left out. */
    suspend fun discoverServerItems(catalog: ServerCatalog, limit: Int): List<CatalogRow> =
        connections().filter { it.enabled }.flatMap { connection ->
            connection.enabledLibraries().mapNotNull { library ->
                try {
                    val page = FetchRequestLambda(catalog, connection, library, limit, 1).invoke() as ItemsResult
                    catalog.rowOf(connection, library, activeSession(connection.id)?.baseUrl ?: return@mapNotNull null, page, 0, limit)
                } catch (e: ServerException) {
                    null
                }
            }
        }

    /**
     * The server's view of the item that [id] ("srv1:...") names: its meta, its ids and the user's
     * state of it, or of each of its episodes for a series. Null for an id of another kind.
     */
    suspend fun getServerDetails(id: String): ServerItemDetails? {
        val ref = id.parseItemRef() ?: return null
        return withConnection(ref.connectionId) { api, session ->
            api as AuthorizedApiBase
            val item = api.item(session, ref.itemId)
            val isSeries = item.type == "Series"
            val entries = if (isSeries) api.episodes(session, item.id).items else listOf(item)
            val states = entries.mapTo(ArrayList()) {
                val data = it.userData
                ServerUserState(
                    videoId = ServerItemRef(ref.connectionId, it.id).toServerKey(),
                    positionMs = (data?.playbackPositionTicks ?: 0) / TICKS_PER_MS,
                    durationMs = (it.runTimeTicks ?: 0) / TICKS_PER_MS,
                    played = data?.played ?: false,
                    lastPlayedEpochMs = data?.lastPlayedDate?.let { date -> runCatching { Instant.parse(date).toEpochMilli() }.getOrNull() },
                    season = if (isSeries) it.parentIndexNumber else null,
                    episode = if (isSeries) it.indexNumber else null,
                    title = it.name,
                )
            }
            val meta = Meta(
                id = id,
                type = if (isSeries) ContentType.SERIES else ContentType.MOVIE,
                name = item.name ?: item.id,
                poster = "${session.baseUrl}/Items/${item.id}/Images/Primary",
                description = item.overview,
                releaseInfo = item.productionYear?.toString(),
                imdbId = item.providerIds["Imdb"],
                videos = if (isSeries) states.map { Video(it.videoId, it.title, season = it.season, episode = it.episode) } else emptyList(),
            )
            val ids = ExternalIds(
                imdb = item.providerIds["Imdb"],
                tmdb = item.providerIds["Tmdb"]?.toLongOrNull(),
                tvdb = item.providerIds["Tvdb"]?.toLongOrNull(),
            )
            ServerItemDetails(meta, ids, states)
        }
    }

    private fun save() {
        // Every change of the connections outdates what was indexed from them before.
        mutableSettings.update { it.copy(cacheVersion = it.cacheVersion + 1) }
        preferences.edit()
            .putString("connections", mediaServerJson.encodeToString(connectionList, state.value))
            .putString("tokens", mediaServerJson.encodeToString(tokenMap, tokens))
            .apply()
    }

    private companion object {
        const val TICKS_PER_MS = 10_000L
    }
}

/**
 * The media-server settings: [cacheVersion] changes with the connections, so cached work follows
 * them; [maxStreams] caps the streams listed per server (no cap unless set).
 */
data class ServerSettings(val cacheVersion: Int = 0, val maxStreams: Int = Int.MAX_VALUE)
