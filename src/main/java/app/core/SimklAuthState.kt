package app.core

import kotlinx.serialization.Serializable

/** Where the Simkl sign-in stands. */
enum class ConnectionResult { DISCONNECTED, AWAITING_APPROVAL, CONNECTED }

/** A PIN being shown: the user enters userCode at verificationUrl while the app polls. */
@Serializable
data class SimklPinSession(
    val userCode: String,
    val verificationUrl: String?,
    val expiresIn: Long?,
    val pollInterval: Int,
)

/** The Simkl sign-in: a token once signed in, the PIN while one is pending. */
data class SimklAuthState(
    val accessToken: String? = null,
    val username: String? = null,
    val pinSession: SimklPinSession? = null,
    /** Scrobbles that wait for the account. */
    val queue: List<PendingScrobble>? = null,
) {
    val isAuthenticated: Boolean get() = accessToken != null

    fun connectionStatus(): ConnectionResult = when {
        isAuthenticated -> ConnectionResult.CONNECTED
        pinSession != null -> ConnectionResult.AWAITING_APPROVAL
        else -> ConnectionResult.DISCONNECTED
    }
}

/** The Simkl sync's chosen number of days (SyncCollector kind 5 selects it when it changes). */
data class SimklSyncSettings(val selection: Int = 0)
