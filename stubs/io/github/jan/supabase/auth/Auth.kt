// Stand-in for the supabase client's Auth plugin (io.github.jan.supabase.auth): the members the app
// calls. It signs in with email and password at the backend's /auth/v1/token (where a refresh token
// also trades for a new session), keeps the session it gets (or one the app imports, as after a QR sign-in), asks /auth/v1/user for the session's user
// and signs out at /auth/v1/logout; its session status follows the session kept. A refused call throws RestException
// with the backend's error.
package io.github.jan.supabase.auth

import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.auth.user.UserInfo
import io.github.jan.supabase.auth.user.UserSession
import io.github.jan.supabase.exceptions.RestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class Auth(private val client: OkHttpClient, val baseUrl: String) {
    private val json = Json { ignoreUnknownKeys = true }

    private val status = MutableStateFlow<SessionStatus>(SessionStatus.NotAuthenticated())

    /** The session's status: authenticated while a session is kept. */
    val sessionStatus: StateFlow<SessionStatus> = status.asStateFlow()

    @Volatile
    private var session: UserSession? = null
        set(value) {
            field = value
            status.value = if (value != null) SessionStatus.Authenticated(value) else SessionStatus.NotAuthenticated(true)
        }

    fun currentSessionOrNull(): UserSession? = session

    fun currentUserOrNull(): UserInfo? = session?.user

    fun currentAccessTokenOrNull(): String? = session?.accessToken

    fun importSession(session: UserSession) {
        this.session = session
    }

    suspend fun signInWithPassword(email: String, password: String): UserSession {
        val body = buildJsonObject { put("email", email); put("password", password) }
        return json.decodeFromString(UserSession.serializer(), call("token?grant_type=password", body, null))
            .also { session = it }
    }

    suspend fun refreshCurrentSession() {
        val body = buildJsonObject { put("refresh_token", session?.refreshToken.orEmpty()) }
        session = json.decodeFromString(UserSession.serializer(), call("token?grant_type=refresh_token", body, null))
    }

    suspend fun retrieveUserForCurrentSession(updateSession: Boolean = false): UserInfo {
        val user = json.decodeFromString(UserInfo.serializer(), call("user", null, currentAccessTokenOrNull()))
        if (updateSession) session = session?.copy(user = user)
        return user
    }

    /** The user that an access token belongs to. */
    suspend fun retrieveUser(jwt: String): UserInfo = json.decodeFromString(UserInfo.serializer(), call("user", null, jwt))

    suspend fun signOut() {
        val token = currentAccessTokenOrNull()
        session = null
        if (token != null) call("logout", JsonObject(emptyMap()), token)
    }

    private suspend fun call(path: String, body: JsonObject?, token: String?): String = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(baseUrl.trimEnd('/') + "/auth/v1/" + path)
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .apply { if (body != null) post(body.toString().toRequestBody("application/json".toMediaType())) }
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val error = runCatching { json.parseToJsonElement(text).jsonObject }.getOrNull()
                throw RestException(response.code, error?.get("error")?.jsonPrimitive?.content ?: text,
                    error?.get("error_description")?.jsonPrimitive?.content)
            }
            text
        }
    }
}
