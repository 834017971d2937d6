package app.ui.settings

import app.core.ConnectionResult

/**
 * A feed provider's sign-in on the integrations page (FeedViewModel.stateFlow): the connection, whether
 * credentials are kept, the pending device code, the poll interval and the last messages.
 */
data class ProviderStatus(
    val state: ConnectionResult = ConnectionResult.DISCONNECTED,
    val hasCredentials: Boolean = false,
    val isLoading: Boolean = false,
    val isAwaiting: Boolean = false,
    val username: String? = null,
    val userCode: String? = null,
    val verificationUrl: String? = null,
    val expiresAt: Long? = null,
    val pollInterval: Int = 0,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
) {
    companion object {
        /** The data class copy with a keep-mask, as its callers hand it: bit i set keeps field i of [status]. */
        @JvmStatic
        fun copyOf(status: ProviderStatus, state: ConnectionResult, hasCredentials: Boolean, isLoading: Boolean, isAwaiting: Boolean,
                   username: String?, userCode: String?, verificationUrl: String?, expiresAt: Long?, pollInterval: Int,
                   statusMessage: String?, errorMessage: String?, mask: Int): ProviderStatus {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return ProviderStatus(
                if (keep(0)) status.state else state, if (keep(1)) status.hasCredentials else hasCredentials,
                if (keep(2)) status.isLoading else isLoading, if (keep(3)) status.isAwaiting else isAwaiting,
                if (keep(4)) status.username else username, if (keep(5)) status.userCode else userCode,
                if (keep(6)) status.verificationUrl else verificationUrl, if (keep(7)) status.expiresAt else expiresAt,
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
