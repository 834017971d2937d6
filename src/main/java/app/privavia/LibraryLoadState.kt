package app.privavia

/**
 * Every field has a default, so LibraryLoadState() means no scope, no refresh and no error.
 */
data class LibraryLoadState(
    val scope: PrivaViaAuthScope? = null,
    val refreshing: Boolean = false,
    val error: Exception? = null,
    val attemptedAt: Long = 0L
)
