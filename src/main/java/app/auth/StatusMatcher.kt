package app.auth

/**
 * Whether a failed call's status and text tell that the session is gone for good (ErrorClassifier.isPermanentError,
 * SessionValidator's invalid session): the backend refused the token (401, 403), or its text says the refresh token
 * or session is invalid or unknown (as the backend's "invalid_grant" answers).
 */
object StatusMatcher {
    private val permanentTexts = listOf("invalid refresh token", "refresh token not found", "refresh_token_not_found",
        "invalid_grant", "session not found", "session_not_found", "user not found", "user_not_found")

    fun matches(status: Int?, text: String): Boolean =
        status == 401 || status == 403 || permanentTexts.any { text.contains(it, ignoreCase = true) }
}
