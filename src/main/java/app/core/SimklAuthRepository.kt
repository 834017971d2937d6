package app.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Simkl sign-in with a PIN, and the authorised calls of the Simkl API at config.baseUrl. The sign-in is kept in
 * [store] (the token, and the rest as [SimklStoredAuthMetadata]) and comes back from it at the start.
 */
class SimklAuthRepository(private val client: OkHttpClient, val config: SimklApiConfiguration, private val store: DataStore<Preferences>? = null) {
    private val json = Json { ignoreUnknownKeys = true }
    private val _authState = MutableStateFlow(SimklAuthState())
    val authStateFlow: StateFlow<SimklAuthState> = _authState
    private val tokenKey = stringPreferencesKey("access_token")
    private val metadataKey = stringPreferencesKey("metadata")

    init {
        // Read once before the sync services ask whether Simkl is signed in.
        if (store != null) runBlocking(Dispatchers.IO) {
            val saved = store.data.first()
            val metadata = saved[metadataKey]?.let { json.decodeFromString(SimklStoredAuthMetadata.serializer(), it) }
            _authState.value = SimklAuthState(saved[tokenKey], metadata?.username, metadata?.pinSession)
        }
    }

    private suspend fun keep(state: SimklAuthState) {
        _authState.value = state
        store?.edit {
            if (state.accessToken != null) it[tokenKey] = state.accessToken else it.remove(tokenKey)
            it[metadataKey] = json.encodeToString(SimklStoredAuthMetadata.serializer(), SimklStoredAuthMetadata(state.username, pinSession = state.pinSession))
        }
    }

    /** The sync settings chosen for the account: [SimklSyncSettings.selection] days. */
    val settings = MutableStateFlow(SimklSyncSettings())

    fun select(days: Int) = settings.update { it.copy(selection = days) }

    /** The library sync's published state and the failure that it ended with, if any (app.player.ActionLambda kind 24). */
    val syncState = MutableStateFlow(SyncSnapshot() to (null as PlaybackQueue?))

    fun snapshot(): SyncSnapshot = syncState.value.first

    fun storeMetadata(snapshot: SyncSnapshot, entries: List<Any?>) {
        snapshot.entries = entries
    }

    fun publishState(snapshot: SyncSnapshot, failure: PlaybackQueue?) {
        syncState.value = snapshot to failure
    }

    /** Asks for a PIN and keeps it as the pending session. */
    suspend fun startPin(): SimklPinSession {
        val pin = json.decodeFromString(SimklPinResponse.serializer(), request("GET", "/oauth/pin?client_id=${config.clientId}", null, false).body)
        if (pin.result != "OK" || pin.userCode == null) throw SimklException(pin.message ?: "Simkl PIN request failed")
        val session = SimklPinSession(pin.userCode, pin.verificationUrl ?: pin.verificationUri, pin.expiresIn, pin.interval ?: 5)
        keep(_authState.value.copy(pinSession = session))
        return session
    }

    /** Checks the pending PIN once; true when the user approved it and the token is kept. */
    suspend fun pollPin(): Boolean {
        val session = _authState.value.pinSession ?: return false
        val pin = json.decodeFromString(SimklPinResponse.serializer(), request("GET", "/oauth/pin/${session.userCode}?client_id=${config.clientId}", null, false).body)
        val token = pin.accessToken?.takeIf { pin.result == "OK" } ?: return false
        keep(SimklAuthState(accessToken = token))
        return true
    }

    /** Reads the signed-in user's name into the auth state. */
    suspend fun fetchUserInfo() {
        val root = Json.parseToJsonElement(request("POST", "/users/settings", "{}").body).jsonObject
        val name = root["user"]?.jsonObject?.get("name")?.jsonPrimitive?.content
        keep(_authState.value.copy(username = name))
    }

    suspend fun signOut() = keep(SimklAuthState())

    /** The time that a kept sign-in is stamped with (app.ui.LambdaDispatcher4 kind 18). */
    val clock = Clock(System::currentTimeMillis)

    fun interface Clock {
        fun now(): Long
    }

    /** Keeps [credentials] at once; none forgets the sign-in and a pending PIN (a cancelled sign-in). */
    fun save(credentials: SimklAuthState?, @Suppress("UNUSED_PARAMETER") savedAt: Long) = runBlocking(Dispatchers.IO) { keep(credentials ?: SimklAuthState()) }

    /** One call to the API; with [authorized], as the signed-in user. A failure status throws. */
    suspend fun request(method: String, path: String, body: String?, authorized: Boolean = true): SimklApiResponse = withContext(Dispatchers.IO) {
        val builder = Request.Builder().url(config.baseUrl + path)
            .header("simkl-api-key", config.clientId)
            .header("User-Agent", "${config.appName}/${config.appVersion}")
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        if (authorized) {
            val token = _authState.value.accessToken ?: throw SimklException("Not signed in to Simkl")
            builder.header("Authorization", "Bearer $token")
        }
        val raw = execute(builder.build())
        if (raw.status !in 200..299) throw SimklException("Simkl $path: HTTP ${raw.status}")
        SimklApiResponse(raw.status, raw.body, raw.headers, false)
    }

    /** The HTTP exchange itself: the status, body and headers as the server sent them. */
    private fun execute(request: Request): SimklRawHttpResponse = client.newCall(request).execute().use { response ->
        val headers = LinkedHashMap<String, String>()
        response.headers.forEach { (name, value) -> headers[name] = value }
        SimklRawHttpResponse(response.code, response.body.string(), headers)
    }
}
