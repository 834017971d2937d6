package app.auth

import com.sysalin.tv.domain.model.AuthState
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The sync account's sign-in state. Signing in is the backend's sign-in service, which stands in
 * refusing (README): the app runs as a signed-out client, so account-only work (sync, stats)
 * stays off and failed calls are not retried.
 */
class AuthManager {
    private val state = MutableStateFlow<AuthState>(AuthState.SignedOut)
    private val sessionId = UUID.randomUUID().toString()

    val authState: StateFlow<AuthState> = state.asStateFlow()

    val authStates: Flow<AuthState> get() = authState

    val isSignedIn: Flow<Boolean> = authState.map { it.isAuthenticated }.distinctUntilChanged()

    /** This client's session id, which the backend's RPCs take as the device id. */
    fun currentSession(): String = sessionId

    /** Whether a failed call may run once more: only after a refreshed sign-in, which a signed-out client never has. */
    fun shouldRetry(error: Exception): Boolean = false

    suspend fun handleAuthError(error: Exception): Boolean = shouldRetry(error)

    /** Signs in with email and password: the sign-in service's stand-in refuses every attempt. */
    suspend fun signInWithEmail(email: String, password: String): Result<Unit> =
        Result.failure(IllegalStateException("Invalid login credentials"))

    fun signOut() {
        state.value = AuthState.SignedOut
    }
}
