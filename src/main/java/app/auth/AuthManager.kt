package app.auth

import androidx.datastore.preferences.core.edit
import app.privavia.importTvLoginSession
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.data.local.AuthSessionDataStores
import com.sysalin.tv.data.remote.supabase.TvLoginExchangeResult
import com.sysalin.tv.domain.model.AuthState
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.auth.user.UserSession
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * The sync account's sign-in state, through the backend's auth (the supabase client's Auth):
 * email and password, or a TV code that the user approves on a phone while the app polls. The session store
 * [sessionStore] keeps whether a session was signed in and whether the user signed it out, which the next start
 * reads to tell a lost session (com.sysalin.tv.data.local.ResetFlagsLambda).
 */
class AuthManager(val authClient: Auth, private val postgrest: Postgrest, private val sessionStore: AuthSessionDataStore, private val clientIdentity: app.sync.ClientIdentity) {
    private val state = MutableStateFlow<AuthState>(AuthState.SignedOut)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = Json { ignoreUnknownKeys = true }
    private val sessionValidator = SessionValidator(authClient)

    val authState: StateFlow<AuthState> = state.asStateFlow()

    val authStates: Flow<AuthState> get() = authState

    val isSignedIn: Flow<Boolean> = authState.map { it.isAuthenticated }.distinctUntilChanged()

    init {
        // The backend session's status follows into the sign-in state (CollectorLambda kind 0).
        scope.launch { CollectorLambda(0, this@AuthManager).invoke(null) }
    }

    /** A session that the backend keeps is a full account; none is signed out (BackgroundSelection). */
    fun followSession(status: SessionStatus) {
        when (status) {
            is SessionStatus.Authenticated -> if (state.value !is AuthState.FullAccount) {
                state.value = AuthState.FullAccount(status.session.user?.id.orEmpty(), status.session.user?.email)
            }
            is SessionStatus.NotAuthenticated -> state.value = AuthState.SignedOut
        }
    }

    /** This client's id, which the backend's RPCs take as the device id (the installation's ClientIdentity). */
    fun currentSession(): String = clientIdentity.deviceId()

    /**
     * Whether a failed call may run once more, as SessionValidator finds the session: an expired access token does,
     * once the session is refreshed; a session that the backend refuses for good is ended; any other case, or a
     * refused refresh, does not retry.
     */
    suspend fun shouldRetry(error: Exception): Boolean = when (sessionValidator.validateSession().status) {
        Participant.EXPIRED_ACCESS_TOKEN -> runCatching { authClient.refreshCurrentSession() }.isSuccess
        Participant.INVALID_SESSION -> false.also { runCatching { authClient.signOut() } }
        else -> false
    }

    suspend fun handleAuthError(error: Exception): Boolean = shouldRetry(error)

    /** Signs in with email and password; a refusal carries the backend's error text. */
    suspend fun signInWithEmail(email: String, password: String): Result<Unit> = runCatching {
        signedIn(authClient.signInWithPassword(email, password))
    }.recoverCatching { throw IllegalStateException((it as? RestException)?.let { e -> e.description ?: e.error } ?: it.message, it) }

    /** Asks the backend for a TV sign-in code, which the user approves on a phone. */
    suspend fun startQrLogin(): Result<QrLoginCode> = runCatching {
        val reply = json.parseToJsonElement(postgrest.rpc("tv_login_start").data).jsonObject
        QrLoginCode(reply.text("code"), reply.text("verification_url"), reply["expires_at"]!!.jsonPrimitive.long,
            reply["poll_interval_seconds"]!!.jsonPrimitive.long.toInt())
    }

    /** Polls the code once: "approved" signs in with the session it carries; else "pending" or "expired". */
    suspend fun pollQrLogin(code: String): Result<String> = runCatching {
        val reply = json.parseToJsonElement(postgrest.rpc("tv_login_poll", buildJsonObject { put("p_code", code) }).data).jsonObject
        val status = reply.text("status")
        if (status == "approved") {
            importTvLoginSession(authClient, json.decodeFromJsonElement(TvLoginExchangeResult.serializer(), reply["session"] as JsonObject))
            signedIn(authClient.currentSessionOrNull()!!)
        }
        status
    }

    private suspend fun signedIn(session: UserSession) {
        state.value = AuthState.FullAccount(session.user?.id.orEmpty(), session.user?.email)
        markSession(signedIn = true)
    }

    /** A sign-in marks the session active; the user's sign-out marks it signed out by the user. */
    private suspend fun markSession(signedIn: Boolean) {
        AuthSessionDataStores.dataStore(sessionStore.context).edit {
            if (signedIn) it[sessionStore.firstKey] = true
            it[sessionStore.secondKey] = !signedIn
        }
    }

    private fun JsonObject.text(key: String) = this[key]!!.jsonPrimitive.content

    /** Ends the session on the current server, before the app moves to another one. */
    suspend fun clearSession(): Result<Unit> = runCatching {
        state.value = AuthState.SignedOut
        markSession(signedIn = false)
        authClient.signOut()
    }

    fun signOut() {
        state.value = AuthState.SignedOut
        scope.launch {
            markSession(signedIn = false)
            runCatching { authClient.signOut() }
        }
    }
}

/** A TV sign-in code: what the user enters (or the URL the QR holds), until when, and how often to poll. */
data class QrLoginCode(val code: String, val verificationUrl: String, val expiresAt: Long, val pollIntervalSeconds: Int)
