/*
 * Checks whether the Supabase auth session holds a usable access token and reports a Participant
 * status in an AlignedResult. Calls run one at a time under a mutex. A token that was already
 * confirmed is answered from a cached copy with no server call. Otherwise the user is fetched and
 * checked. The token can change while the fetch is running, so both the success path and the
 * failure path compare it again before deciding.
 */
package app.auth

import app.helpers.ErrorClassifier
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.user.UserInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Validates the current Supabase session, serializing concurrent callers through a mutex.
 * Returns EXPIRED_ACCESS_TOKEN when the user lookup fails with a "jwt expired" error for the current token.
 */
class SessionValidator(
    private val auth: Auth,
) {

    private val mutex = Mutex()

    @Volatile
    private var cachedAccessToken: String? = null

    suspend fun validateSession(): AlignedResult = mutex.withLock {
        // A missing or blank token means there is nothing to validate.
        val token = auth.currentAccessTokenOrNull()?.takeIf { it.isNotBlank() }
            ?: return AlignedResult(status = Participant.INVALID_SESSION)

        if (cachedAccessToken == token) {
            return AlignedResult(status = Participant.VALID)
        }

        return@withLock try {
            val user = auth.retrieveUserForCurrentSession(updateSession = false)
            checkRetrievedUser(user, token)
        } catch (e: CancellationException) {
            throw e
        } catch (failure: Throwable) {
            classifyFailure(failure, token)
        }
    }

    private fun checkRetrievedUser(user: UserInfo, expectedToken: String): AlignedResult {
        // If the token changed during the fetch, the fetched user belongs to the old token, so
        // only the presence of a current session decides, and that new token is cached.
        if (auth.currentAccessTokenOrNull() != expectedToken) {
            val hasSession = auth.currentSessionOrNull() != null
            if (hasSession) cachedAccessToken = auth.currentAccessTokenOrNull()
            return AlignedResult(if (hasSession) Participant.VALID else Participant.INVALID_SESSION)
        }

        val cached = auth.currentUserOrNull()
        // The fetched user must match the locally stored user by id and have a non-blank email;
        // otherwise the session counts as invalid.
        return if (cached != null && user.id == cached.id && !user.email.isNullOrBlank()) {
            cachedAccessToken = expectedToken
            AlignedResult(status = Participant.VALID)
        } else {
            AlignedResult(status = Participant.INVALID_SESSION)
        }
    }

    private fun classifyFailure(failure: Throwable, expectedToken: String): AlignedResult {
        if (auth.currentAccessTokenOrNull() == expectedToken) {
            // Expiry is tested first, so an expired-JWT message anywhere in the cause chain takes
            // precedence over the permanent-or-transient classification.
            val status = if (failure.containsJwtExpired()) {
                Participant.EXPIRED_ACCESS_TOKEN
            } else when {
                ErrorClassifier.isPermanentError(failure) -> Participant.INVALID_SESSION
                else -> Participant.TRANSIENT_FAILURE
            }
            return AlignedResult(status = status, error = failure)
        }
        val hasSession = auth.currentSessionOrNull() != null
        if (hasSession) cachedAccessToken = auth.currentAccessTokenOrNull()
        return AlignedResult(
            status = if (hasSession) Participant.VALID else Participant.INVALID_SESSION,
            error = failure,
        )
    }

    private fun Throwable.containsJwtExpired(): Boolean {
        // Walks the cause chain outward. For example, a wrapper exception whose cause has the
        // message "JWT expired" yields true.
        var current: Throwable? = this
        while (current != null) {
            if (current.message?.contains("jwt expired", ignoreCase = true) == true) {
                return true
            }
            current = current.cause
        }
        return false
    }
}
