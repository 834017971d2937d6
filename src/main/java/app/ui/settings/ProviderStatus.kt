package app.ui.settings

import app.core.ConnectionResult

/**
 * Simkl's sign-in in the settings (PlaybackViewModel.uiState; the first commit names it ProviderStatus, and SimklAuthState where its
 * QR dialog reads it): the connection, whether the app has a client registration, a sign-in under way, the PIN while the user
 * enters it (its poll interval), the last messages, the scrobbles waiting for the account, and the profile loading after.
 */
data class ProviderStatus(
    val connectionStatus: ConnectionResult = ConnectionResult.DISCONNECTED,
    val hasOAuthCredentials: Boolean = false,
    val connecting: Boolean = false,
    val isWaitingForCode: Boolean = false,
    val username: String? = null,
    val userCode: String? = null,
    val verificationUrl: String? = null,
    val pinExpiresIn: Long? = null,
    val pollInterval: Int = 5,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
    /** The scrobbles waiting for the account, by action. */
    val actionQueue: List<String>? = null,
    val profileLoading: Boolean = false,
) {
    companion object {
        /** The data class copy with a keep-mask, as its callers hand it: bit i set keeps field i of [status]. */
        @JvmStatic
        fun copyOf(status: ProviderStatus, state: ConnectionResult, hasCredentials: Boolean, isLoading: Boolean, isAwaiting: Boolean,
                   username: String?, userCode: String?, verificationUrl: String?, expiresAt: Long?, pollInterval: Int,
                   statusMessage: String?, errorMessage: String?, mask: Int): ProviderStatus {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return status.copy(
                if (keep(0)) status.connectionStatus else state, if (keep(1)) status.hasOAuthCredentials else hasCredentials,
                if (keep(2)) status.connecting else isLoading, if (keep(3)) status.isWaitingForCode else isAwaiting,
                if (keep(4)) status.username else username, if (keep(5)) status.userCode else userCode,
                if (keep(6)) status.verificationUrl else verificationUrl, if (keep(7)) status.pinExpiresIn else expiresAt,
                if (keep(8)) status.pollInterval else pollInterval, if (keep(9)) status.statusMessage else statusMessage,
                if (keep(10)) status.errorMessage else errorMessage,
            )
        }
    }
}

/** An account sign-in on the integrations page (LoadController's state): whether one is signed in. */
data class AuthStatus(val isSignedIn: Boolean = false)

/** The same state under the name that a sign-out's reset uses (app.ui.LambdaDispatcher4 kind 19). */
typealias AuthUiState = AuthStatus
