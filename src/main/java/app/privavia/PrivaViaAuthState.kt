package app.privavia

/**
 * isAuthenticated is stored as given and is not derived from user or session.
 */
data class PrivaViaAuthState(
    val scope: PrivaViaAuthScope,
    val isAuthenticated: Boolean,
    val user: PrivaViaUser?,
    val session: PrivaViaSession?,
    val error: PrivaViaAuthError?
)
