package app.privavia

/**
 * isAuthenticated is stored as given and is not derived from user or session; [loaded] is false
 * until the stored sign-in has been read.
 */
data class PrivaViaAuthState(
    val scope: PrivaViaAuthScope,
    val isAuthenticated: Boolean,
    val user: PrivaViaUser?,
    val session: PrivaViaSession?,
    val error: PrivaViaAuthError?,
    val loaded: Boolean = true
)
